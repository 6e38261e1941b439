package model;

/**
 * Undoable steps in a {@link FixTrainModel}.
 *
 */
final class FixTrainModelSettingUndo implements IUndo {

    /**
     * The train model for the change.
     */
    private FixTrainModel trainModel;

    /**
     * Old value of the alteration.
     */
    private double oldValue;

    /**
     * The kind of parameter that should be altered when the action is
     * later undone.
     */
    private int kind;

    /**
     * The index of the changed value in its array, if the kind of
     * parameter has one.
     */
    private int index;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param trainModel    The corresponding train model.
     * @param kind          Kind of array parameter.
     * @param oldValue      What the old value was.
     * @param index         The index in the list for the parameter.
     */
    FixTrainModelSettingUndo(FixTrainModel trainModel, int kind, double oldValue, int index) {

        //Transfer parent and current parameters
        this.trainModel = trainModel;
        // Only kind 1 uses the index.
        this.kind = kind;
        this.index = index;

        //Transfer old value
        this.oldValue = oldValue;
    }

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param trainModel    The corresponding train model.
     * @param kind          Kind of parameter.
     * @param oldValue      What the old value was.
     */
    FixTrainModelSettingUndo(FixTrainModel trainModel, int kind, double oldValue) {

        //Transfer parent and current parameters
        this.trainModel = trainModel;
        // This constructor leaves the index at 0, so it fits only the kinds that do not use an
        // index, which are 2 and 3.
        this.kind = kind;

        //Transfer old value
        this.oldValue = oldValue;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Switch on index
        switch (this.kind) {

            /*
             * Items of TrainModel.
             */
            case 1:
                this.trainModel.setLowerSpeedLimit(index, oldValue);
                break;
            case 2:
                this.trainModel.setT_EB_build_up(this.oldValue);
                break;
            case 3:
                this.trainModel.setT_SB_build_up(this.oldValue);
                break;
            default:
                break;
        }
    }
}
