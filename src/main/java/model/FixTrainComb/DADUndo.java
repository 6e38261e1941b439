package model.FixTrainComb;

import model.IUndo;

/**
 * The class implements the undo of changing D_AD.
 */
final class DADUndo implements IUndo {

    /**
     * The failure model for which the changes are undone.
     */
    private BrakeFailureModel model;

    /**
     * The speed section index of the changed parameter.
     */
    private int index;

    /**
     * The original D_AD value.
     */
    private double dad;

    /**
     * Ctor.
     *
     * @param m The calc model with the changed parameters.
     * @param sIndex The index of the changed D_AD value.
     */
    DADUndo(final BrakeFailureModel m, final int sIndex) {
        model = m;
        index = sIndex;
        // The old value is read at construction; sIndex must be a valid index of D_AD or this
        // throws.
        dad = model.D_AD[index];
    }

    /**
     * Undo the changes of the D_AD value.
     */
    @Override
    public final void undo() {
        // Restores through the setter so that the model's own handling of the change runs again.
        model.setDAD(index, dad);
    }
}
