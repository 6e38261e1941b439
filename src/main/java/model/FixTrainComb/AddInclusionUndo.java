package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements undo of removing an inclusion from a failure model
 * by adding it again.
 */
final class AddInclusionUndo implements IUndo {

    /**
     * The failure model for which inclusion is added.
     */
    private BrakeFailureModel model;

    /**
     * The inclusion to add.
     */
    private BrakeFailureModel inclusion;

    /**
     * Ctor.
     *
     * @param m The failure model for which inclusion is added.
     * @param inc The inclusion to add.
     */
    AddInclusionUndo(final BrakeFailureModel m, final BrakeFailureModel inc) {
        model = m;
        inclusion = inc;
    }


    /**
     * Undo the action.
     */
    @Override
    public final void undo() {
        // Re-adds the same inclusion instance that was removed.
        model.addInclusion(inclusion);
    }
}
