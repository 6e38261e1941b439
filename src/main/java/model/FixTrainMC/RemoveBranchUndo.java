/*
 * Undo record whose undo hands the stored component to the model's removeBranch; both references
 * are fixed at construction.
 */
package model.FixTrainMC;

import model.IUndo;

final class RemoveBranchUndo implements IUndo {
    private TreeComponent component;
    private FixTrainModelMC model;

    RemoveBranchUndo(FixTrainModelMC model, TreeComponent component) {
        this.model = model;
        this.component = component;
    }

    @Override
    public void undo() {
        model.removeBranch(component);
    }
}
