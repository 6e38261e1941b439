/*
 * Saves the model's nPerControl count when built; undo writes it back through setNcompPerControl,
 * so build it before the edit.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetNcompPerControlUndo implements IUndo {
    private int ncompPerControl;
    private BrakeComponentModel model;

    SetNcompPerControlUndo(BrakeComponentModel model) {
        this.model = model;
        ncompPerControl = model.nPerControl;
    }

    @Override
    public void undo() {
        model.setNcompPerControl(ncompPerControl);
    }
}
