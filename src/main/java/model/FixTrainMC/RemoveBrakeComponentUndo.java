/*
 * Undo record whose undo passes the stored component to the model's removeBrakeComponent, with
 * model and component fixed when the record is built.
 */
package model.FixTrainMC;

import model.IUndo;

final class RemoveBrakeComponentUndo implements IUndo {
    private TreeComponent component;
    private FixTrainModelMC model;

    RemoveBrakeComponentUndo(FixTrainModelMC model, TreeComponent component) {
        this.model = model;
        this.component = component;
    }

    @Override
    public void undo() {
        model.removeBrakeComponent(component);
    }
}
