/*
 * Saves a brake component model's name on construction; undo restores it via setName.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetNameUndo implements IUndo {
    private String name;
    private BrakeComponentModel model;

    SetNameUndo(BrakeComponentModel model) {
        this.model = model;
        name = model.name;
    }

    @Override
    public void undo() {
        model.setName(name);
    }
}
