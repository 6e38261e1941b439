package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements undo of adding an inclusion to a failure model by
 * removing it again.
 */
final class RemoveInclusionUndo implements IUndo {

    /**
     * The failure model for which inclusion is removed.
     */
    private BrakeFailureModel model;

    /**
     * The included failure model that is removed.
     */
    private BrakeFailureModel inclusion;

    /**
     * Ctor.
     * @param m The failure model that includes other failure models.
     * @param inc The included failure model that is removed.
     */
    RemoveInclusionUndo(final BrakeFailureModel m,
            final BrakeFailureModel inc) {
        // Removal targets this same inclusion instance that was added.
        model = m;
        inclusion = inc;
    }


    /**
     * Undo the addition by removing the inclusion.
     */
    @Override
    public final void undo() {
        // Reverses an addition, so the inclusion must still be present when undo runs.
        model.removeInclusion(inclusion);
    }
}
