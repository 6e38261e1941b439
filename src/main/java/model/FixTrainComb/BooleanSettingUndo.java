package model.FixTrainComb;

import model.IUndo;

/**
 * The class provides undo support for selecting and deselecting boolean
 * options of a failure model.
 */
final class BooleanSettingUndo implements IUndo {

    /**
     * The failure model for which the changes are undone.
     */
    private BrakeFailureModel model;

    /**
     * The original values of the model Boolean options.
     */
    private boolean flag;

    /**
     * The kind of the changed option (1: adhesion independent,
     * 2: used by service brake).
     */
    private int kind;

    /**
     * Ctor.
     * @param m The failure model for which the changes are undone.
     * @param parentKind The characteristics that is changed.
     */
    BooleanSettingUndo(final BrakeFailureModel m,
            final int parentKind) {
        // Reads the flag now, so construct this before the option changes; unknown kinds keep
        // false.
        model = m;
        switch(parentKind) {
            case 1:
                flag = model.isAdhesionIndependent;
                break;
            case 2:
                flag = model.isUsedBySB;
                break;
            default:
                break;
        }
        kind = parentKind;
    }

    /**
     * Undo the changes restoring the original values.
     */
    @Override
    public final void undo() {
        // Only kinds 1 and 2 are restored; other kinds make undo do nothing.
        switch(kind) {
            case 1:
                model.setAdhIndependent(flag);
                break;
            case 2:
                model.setIsUsedBySB(flag);
                break;
            default:
                break;
        }
    }
}
