package model.FixTrainComb;

import model.IUndo;

/**
 * The class provide undo for failure models with train or unit state
 * dependent parameters.
 */
final class AddStateUndo implements IUndo {

    /**
     * The calc model with the state dependent parameter.
     */
    private BrakeFailureModel model;

    /**
     * The state that is added on undo.
     */
    private int state;

    /**
     * Ctor.
     * @param m The calc model with the state dependent parameter.
     * @param s The state that is added on undo.
     */
    AddStateUndo(final BrakeFailureModel m, final int s) {
        model = m;
        state = s;

    }


    /**
     * Undo the changes made by the data operation.
     */
    @Override
    public final void undo() {
        // Re-adds the state number that was removed.
        model.addState(state);
    }
}
