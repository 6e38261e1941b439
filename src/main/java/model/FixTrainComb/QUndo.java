package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements undo of changing the Q number.
 */
final class QUndo implements IUndo {

    /**
     * The failure model for which the action is undone.
     */
    private BrakeFailureModel model;

    /**
     * The original value of the Q number.
     */
    private double q;

    /**
     * Ctor.
     *
     * @param m The failure model for which the action is undone.
     */
    QUndo(final BrakeFailureModel m) {
        model = m;
        // Captures Q before the change so undo can restore it.
        q = model.q;
    }

    /**
     * Undo the changes of Q number.
     */
    @Override
    public final void undo() {
        model.setQ(q);
    }
}
