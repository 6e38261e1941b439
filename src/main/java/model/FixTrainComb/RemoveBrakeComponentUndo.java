package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements undo of adding a brake component by removing it
 * again.
 */
final class RemoveBrakeComponentUndo implements IUndo {

    /**
     * The train model for which the brake component is removed.
     */
    private FixTrainModelComb train;

    /**
     * The brake model to remove.
     */
    private BrakeFailureModel model;

    /**
     * Ctor.
     *
     * @param t The train model for which the brake component is removed.
     * @param m The brake model to remove.
     */
    RemoveBrakeComponentUndo(final FixTrainModelComb t,
            final BrakeFailureModel m) {
        train = t;
        model = m;
    }

    /**
     * Undo the addition by removing the brake model.
     */
    @Override
    public final void undo() {
        // Reverses an addition; the same model instance must still be in the train.
        train.removeBrakeComponentModel(model);
    }
}
