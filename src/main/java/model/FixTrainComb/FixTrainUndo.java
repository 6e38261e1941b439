package model.FixTrainComb;

import model.IUndo;

/**
 * The class provides undo support for editing deceleration and other values
 * of the fixed train model.
 */
final class FixTrainUndo implements IUndo {

    /**
     * The train model for which the changes are undone.
     */
    private FixTrainModelComb train;

    /**
     * The kind of the changed value (1: AD, 2: AD sigma, 3: Kwet,
     * 4: T_EB build up sigma, 5: AD_SB).
     */
    private int kind;

    /**
     * The section index of the changed value.
     */
    private int index;

    /**
     * The original value of the changed value.
     */
    private double value;

    /**
     * Ctor for change of a section value.
     * @param t The train model with changed parameters.
     * @param kindOfValue The kind of the changed parameter.
     * @param newValue The original value.
     * @param sectionIndex The index of the changed value.
     */
    FixTrainUndo(final FixTrainModelComb t, final int kindOfValue,
            final double newValue, final int sectionIndex) {
        // newValue is the original value to restore, despite its name.
        train = t;
        kind = kindOfValue;
        index = sectionIndex;
        value = newValue;

    }

    /**
     * Ctor for all other value changes.
     * @param t The train model with changed parameters.
     * @param kindOfValue The kind of the changed parameter.
     * @param newValue The original value.
     */
    FixTrainUndo(final FixTrainModelComb t, final int kindOfValue,
            final double newValue) {
        train = t;
        kind = kindOfValue;
        // Index -1 is only meaningful for kind 4; other kinds would pass -1 to a section setter.
        index = -1;
        value = newValue;
    }

    /**
     * Undo the changes to train model.
     */
    @Override
    public final void undo() {
        // Kind 4 ignores index; kinds 1, 2, 3 and 5 need a section index.
        switch(kind) {
            case 1:
                train.setAD(index, value);
                break;
            case 2:
                train.setADsigma(index, value);
                break;
            case 3:
                train.setKwet(index, value);
                break;
            case 4:
                train.setTEBbuildupSigma(value);
                break;
            case 5:
                train.setAD_SB(index, value);
                break;
            default:
                break;
        }
    }
}
