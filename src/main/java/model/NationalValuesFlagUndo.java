package model;

/**
 * Items in here are undoable flags of a {@link NationalValuesBL3}.
 *
 */
final class NationalValuesFlagUndo implements IUndo {

    /**
     * The {@link NationalValuesBL3} for the change.
     */
    private NationalValuesBL3 values;

    /**
     * Old value of the alteration.
     */
    private boolean oldFlag;

    /**
     * The kind of item that must be changed for the undo.
     */
    private int kind;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param values        The corresponding parameter set.
     * @param kind Kind of flag field.
     */
    NationalValuesFlagUndo(NationalValuesBL3 values, int kind) {

        //Get parent
        this.values = values;

        //Get old value
        switch (kind) {
            // A kind not listed stores false, and undo does nothing for it.
            case 1:
                this.oldFlag = values.inhSmicPerm;
                break;
            case 2:
                this.oldFlag = values.sbtsmPerm;
                break;
            case 3:
                this.oldFlag = values.sbfbPerm;
                break;
            case 4:
                this.oldFlag = values.guiPerm;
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
                this.values.setQ_nvInhSMICPerm(this.oldFlag);
                break;
            case 2:
                this.values.setQ_nvSBTSMPerm(this.oldFlag);
                break;
            case 3:
                this.values.setQ_nvSBFBPerm(this.oldFlag);
                break;
            case 4:
                this.values.setQ_nvGUIPerm(this.oldFlag);
                break;
            default:
                break;
        }
    }
}
