package model;

/**
 * Items in here are undoable integer items of a {@link NationalValuesBL3}.
 *
 */
final class NationalValuesIntUndo implements IUndo {

    /**
     * The {@link NationalValuesBL3} for the change.
     */
    private NationalValuesBL3 values;

    /**
     * Old value of the alteration.
     */
    private int oldValue;

    /**
     * The type of item that should be altered when the action is
     * undone.
     */
    private int kind;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param values The corresponding parameter set.
     * @param kind   Unique identifier to reference integer item of
     *               the model.
     */
    NationalValuesIntUndo(NationalValuesBL3 values, int kind) {

        //Get parent
        this.values = values;

        //Get old value
        switch (kind) {
            // Only kind 1 is handled. Any other kind makes undo do nothing.
            case 1:
                this.oldValue = values.ebcl;
                break;
            default:
                break;
        }

        //Copy kind index for easy switching
        this.kind = kind;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Switch on index
        switch (this.kind) {

            //Items of {@link NationalValuesBL3}
            case 1:
                this.values.setEBCL(this.oldValue);
                break;
            default:
                break;
        }
    }
}
