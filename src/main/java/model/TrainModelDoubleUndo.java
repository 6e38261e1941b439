package model;

/**
 * Items in here are undoable double items of a {@link TrainModel}.
 *
 */
final class TrainModelDoubleUndo implements IUndo {

    /**
     * The train model for the change.
     */
    private TrainModel model;

    /**
     * Old value of the alteration.
     */
    private double oldValue;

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
     * @param doubleKind   Unique identifier to reference double item of
     *                     the model.
     */
    TrainModelDoubleUndo(TrainModel model, int doubleKind) {

        //Get parent
        this.model = model;

        //Get old value
        switch (doubleKind) {
            // The old value is read directly from the field when this undo is made, so it must be
            // built before the change is applied.
            case 1:
                this.oldValue = model.trainMass;
                break;
            case 2:
                this.oldValue = model.rotMass;
                break;
            case 3:
                this.oldValue = model.trainLength;
                break;
            case 4:
                this.oldValue = model.v_max_train;
                break;
            case 5:
                this.oldValue = model.tTractionCutOff;
                break;
            case 6:
                this.oldValue = model.d_antennaFront;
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
                // Each case writes back through the matching setter of the model.
                this.model.setTrainMass(this.oldValue);
                break;
            case 2:
                this.model.setRotMass(this.oldValue);
                break;
            case 3:
                this.model.setTrainLength(this.oldValue);
                break;
            case 4:
                this.model.setVMaxTrain(this.oldValue);
                break;
            case 5:
                this.model.setTTractionCutOff(this.oldValue);
                break;
            case 6:
                this.model.setDAntennaFront(this.oldValue);
                break;
            default:
                break;
        }
    }
}
