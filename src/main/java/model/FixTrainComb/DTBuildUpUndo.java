package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements the undo of changing D_T_EB_build_up.
 */
final class DTBuildUpUndo implements IUndo {

    /**
     * The failure model for which the undo is done.
     */
    private BrakeFailureModel model;

    /**
     * The original value of the model parameter. This value is saved as
     * of the undo action and restored with undo.
     */
    private double value;

    /**
     * Ctor.
     *
     * @param m The failure model for which the undo is done.
     */
    DTBuildUpUndo(final BrakeFailureModel m) {
        model = m;
        // Captured here, so this undo must exist before the value is changed.
        value = model.D_T_EB_build_up;
    }

    /**
     * Undo the changes.
     */
    @Override
    public final void undo() {
        model.setDTBuildUp(value);
    }

}
