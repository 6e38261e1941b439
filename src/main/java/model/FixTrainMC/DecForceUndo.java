/*
 * Snapshots one entry of the model's decForces array at construction and restores it through
 * setDecForce on undo, so it must be built before that entry changes.
 */
package model.FixTrainMC;

import model.IUndo;

final class DecForceUndo implements IUndo {
    private float oldForce;
    private int index;
    private BrakeComponentModel model;

    DecForceUndo(BrakeComponentModel model, int index) {
        this.model = model;
        this.index = index;
        this.oldForce = model.decForces[this.index];
    }

    @Override
    public final void undo() {
        this.model.setDecForce(this.index, this.oldForce);
    }
}
