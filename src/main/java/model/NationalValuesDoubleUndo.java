package model;

/**
 * Items in here are undoable double items of a {@link NationalValuesBL3}.
 *
 */
final class NationalValuesDoubleUndo implements IUndo {

    /**
     * The {@link NationalValuesBL3} for the change.
     */
    private NationalValuesBL3 values;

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
     * @param values      The corresponding parameter set.
     * @param doubleKind  Unique identifier to reference double item of
     *                    the model.
     */
    NationalValuesDoubleUndo(NationalValuesBL3 values, int doubleKind) {

        //Get parent
        this.values = values;

        //Get old value
        switch (doubleKind) {
            case 1:
                this.oldValue = values.aP12;
                break;
            case 2:
                this.oldValue = values.aP23;
                break;
            case 4:
                this.oldValue = values.aNvMaxRedAdh1;
                break;
            case 5:
                this.oldValue = values.aNvMaxRedAdh2;
                break;
            case 6:
                this.oldValue = values.aNvMaxRedAdh3;
                break;
            case 3:
                this.oldValue = values.ktInt;
                break;
            case 7:
                this.oldValue = values.avAdh;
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

            //Items of {@link NationalValuesBL3}
            case 1:
                this.values.setA_P12(this.oldValue);
                break;
            case 2:
                this.values.setA_P23(this.oldValue);
                break;
            case 3:
                this.values.setKT_int(this.oldValue);
                break;
            case 4:
                this.values.setA_nvMaxRedAdh1(this.oldValue);
                break;
            case 5:
                this.values.setA_nvMaxRedAdh2(this.oldValue);
                break;
            case 6:
                this.values.setA_nvMaxRedAdh3(this.oldValue);
                break;
            case 7:
                this.values.setM_nvAvAdh(this.oldValue);
                break;
            default:
                break;
        }
    }
}
