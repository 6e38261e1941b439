/*
 * Undo record whose undo calls the model's addBranch with the stored component, its controlling
 * component and the component that getReplaces returns.
 */
package model.FixTrainMC;

import model.IUndo;

final class AddBranchUndo implements IUndo {
    private TreeComponent component;
    private FixTrainModelMC model;

    AddBranchUndo(FixTrainModelMC model, TreeComponent component) {
        this.model = model;
        this.component = component;
    }

    @Override
    public void undo() {
        model.addBranch(component.getControllingComponent(), component.getReplaces(), component);
    }
}
