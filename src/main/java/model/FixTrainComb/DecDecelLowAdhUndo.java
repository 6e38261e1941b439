package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements undo of decelerations on low adhesion.
 */
final class DecDecelLowAdhUndo implements IUndo {

    /**
     * The failure model for which the changes are undone.
     */
    private BrakeFailureModel model;

    /**
     * The original decDecelLowAdh value.
     */
    private double decel;

    /**
     * Ctor.
     * @param m The calc model with the changed parameters.
     */
    DecDecelLowAdhUndo(final BrakeFailureModel m) {
        model = m;
        // The current value is read now, so construct this before the edit.
        decel = model.decDecelLowAdh;
    }


    /**
     * Undo the changes of decDecelLowAdh parameter.
     */
    @Override
    public final void undo() {
        model.setDecDecelLowAdh(decel);
    }

}
