package model;

/**
 * Items in here are undoable flags of a {@link TrainModel}.
 *
 */
final class TrainModelFlagUndo implements IUndo {

    /**
     * The train model for the change.
     */
    private TrainModel model;

    /**
     * Old value of the alteration.
     */
    private boolean oldFlag;

    /**
     * The type of item that should be altered when the action is
     * undone.
     */
    private int kind;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param model        The corresponding train model.
     * @param doubleKind   Unique identifier to reference flag item of
     *                     the model.
     */
    TrainModelFlagUndo(TrainModel model, int doubleKind) {

        //Get parent
        this.model = model;

        //Get old value
        switch (doubleKind) {
            case 1:
                this.oldFlag = model.useDefaultRotMass;
                break;
            case 2:
                this.oldFlag = model.tractionCutOffImplemented;
                break;
            case 3:
                this.oldFlag = model.hasSbInterface;
                break;
            case 4:
                this.oldFlag = model.hasSbFeedback;
                break;
            default:
                break;
        }

        //Copy kind index for easy switching
        this.kind = doubleKind;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Switch on index
        switch (this.kind) {

            //Items of TrainModel
            case 1:
                this.model.setDefaultRotMass(oldFlag);
                break;
            case 2:
                this.model.setTractionCutOffImplemented(oldFlag);
                break;
            case 3:
                this.model.setSbInterface(oldFlag);
                break;
            case 4:
                this.model.setSbFeedback(oldFlag);
                break;
            default:
                break;
        }
    }
}
