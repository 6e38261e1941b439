package model;

/**
 * Undoable steps in a brake model of a {@link FixTrainModel}.
 *
 */
final class BrakeModelUndo implements IUndo {

    /**
     * The brake model for the change.
     */
    private FixBrakeModelBL3 brakeModel;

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
     * Subindex for some double arrays.
     */
    private int subIndex;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param brakeModel    The corresponding brake model.
     * @param kind          Kind of array parameter.
     * @param oldValue      What the old value was.
     * @param index         The index in the list for the parameter.
     * @param indexA        Same value but for smaller subindex list.
     */
    BrakeModelUndo(FixBrakeModelBL3 brakeModel, int kind, double oldValue, int index, int indexA) {

        //Transfer parent and current parameters
        this.brakeModel = brakeModel;
        // The old value comes from the caller, not from the model, so it must be taken before the
        // change.
        this.kind = kind;
        this.index = index;
        this.subIndex = indexA;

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
             * Items of the brake model.
             */
            case 2:
                // Only kind 2 uses both the index and the subindex, and kind 4 uses only the
                // subindex. Kinds 3 and 7 ignore both.
                this.brakeModel.setK_dry(this.index, this.subIndex, oldValue);
                break;
            case 5:
                this.brakeModel.setK_wet(this.index, this.oldValue);
                break;
            case 1:
                this.brakeModel.setA_EB_nom(this.index, this.oldValue);
                break;
            case 6:
                this.brakeModel.setA_SB(this.index, this.oldValue);
                break;
            case 4:
                this.brakeModel.setKT_EB(this.subIndex, this.oldValue);
                break;
            case 3:
                this.brakeModel.setT_EB_nom(this.oldValue);
                break;
            case 7:
                this.brakeModel.setT_SB(this.oldValue);
                break;
            default:
                break;
        }
    }
}
