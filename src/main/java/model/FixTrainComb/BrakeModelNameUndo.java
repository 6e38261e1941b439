package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements undo support for renaming of a failure model.
 */
final class BrakeModelNameUndo implements IUndo {

    /**
     * The failure model for which the undo is performed.
     */
    private BrakeFailureModel model;

    /**
     * The original name of the brake model.
     */
    private String name;

    /**
     * Ctor.
     *
     * @param m The failure model for which the undo is performed.
     */
    BrakeModelNameUndo(final BrakeFailureModel m) {
        model = m;
        // The old name is captured here, before the rename is applied.
        name = model.name;
    }

    /**
     * Undo the changes of brake model name.
     */
    @Override
    public final void undo() {
        model.setName(name);
    }
 }
