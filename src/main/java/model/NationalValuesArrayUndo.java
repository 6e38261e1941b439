package model;

/**
 * Items in here are undoable array items, plus the array-kind, of a
 * {@link NationalValuesBL3}.
 *
 */
final class NationalValuesArrayUndo implements IUndo {

    /**
     * The {@link NationalValuesBL3} for the change.
     */
    private NationalValuesBL3 values;

    /**
     * Old value of the alteration.
     */
    private double oldValue;

    /**
     * The index of the array for the change.
     */
    private int index;

    /**
     * The type of item that should be altered when the action is
     * undone.
     */
    private int kind;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param values        The corresponding parameter set.
     * @param arrayKind     Unique identifier to reference array of the
     *                      model.
     * @param index         The index of the value in said array.
     */
    NationalValuesArrayUndo(NationalValuesBL3 values, int arrayKind, int index) {

        //Get parent
        this.values = values;

        //Get old value
        switch (arrayKind) {
            // The array at the index is read at once, so an index out of range throws here and not
            // on undo.
            case 1:
                this.oldValue = values.kvIntFv[index];
                this.index = index;
                break;
            case 2:
                this.oldValue = values.kvIntF[index];
                this.index = index;
                break;
            case 3:
                this.oldValue = values.kvIntPv[index];
                this.index = index;
                break;
            case 4:
                this.oldValue = values.kvIntPa[index];
                this.index = index;
                break;
            case 5:
                this.oldValue = values.kvIntPb[index];
                this.index = index;
                break;
            case 6:
                this.oldValue = values.krIntL[index];
                this.index = index;
                break;
            case 7:
                this.oldValue = values.krInt[index];
                this.index = index;
                break;
            default:
                break;
        }

        //Copy kind index for easy switching
        this.kind = arrayKind;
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
                // The cases are listed out of order, but each kind maps back to the same array it
                // was read from.
                this.values.setKV_int_F_v(index, oldValue);
                break;
            case 2:
                this.values.setKV_int_F(index, oldValue);
                break;
            case 4:
                this.values.setKV_int_Pa(index, oldValue);
                break;
            case 5:
                this.values.setKV_int_Pb(index, oldValue);
                break;
            case 3:
                this.values.setKV_int_P_v(index, oldValue);
                break;
            case 6:
                this.values.setKR_int_l(index, oldValue);
                break;
            case 7:
                this.values.setKR_int(index, oldValue);
                break;
            default:
                break;
        }
    }
}
