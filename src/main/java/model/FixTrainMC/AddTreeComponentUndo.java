/*
 * Undo record keeping a tree component and its FixTrainModelMC; undo hands the component back to
 * the model's addTreeComponent.
 */
package model.FixTrainMC;

import model.IUndo;

final class AddTreeComponentUndo implements IUndo {
    private TreeComponent component;
    private FixTrainModelMC model;

    AddTreeComponentUndo(FixTrainModelMC model, TreeComponent component) {
        this.model = model;
        this.component = component;
    }

    @Override
    public void undo() {
        model.addTreeComponent(component);
    }
}
