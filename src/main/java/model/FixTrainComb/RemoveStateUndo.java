package model.FixTrainComb;

import model.IUndo;

/**
 * The class provide undo for failure models with train or unit state
 * dependent parameters.
 */
final class RemoveStateUndo implements IUndo {

    /**
     * The calc model with state dependent parameters.
     */
    private BrakeFailureModel model;

    /**
     * The state that is removed on undo.
     */
    private int state;

    /**
     * Ctor.
     * @param m The calc model with state dependent parameter.
     * @param s The state that is removed on undo.
     */
    RemoveStateUndo(final BrakeFailureModel m, final int s) {
        // The state number is stored as given; nothing checks it exists.
        model = m;
        state = s;
    }


    /**
     * Undo the changes made by the data operation.
     */
    @Override
    public final void undo() {
        // Reverses the addition of this state by removing it again.
        model.removeState(state);
    }
}
