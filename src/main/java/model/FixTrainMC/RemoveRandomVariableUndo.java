package model.FixTrainMC;

import model.IUndo;

final class RemoveRandomVariableUndo implements IUndo {
    private RandomVariable oldRandomVariable;
    private BrakeComponentModel model;

    RemoveRandomVariableUndo(BrakeComponentModel model, RandomVariable oldRandomVariable) {
        this.model = model;
        this.oldRandomVariable = oldRandomVariable;
    }

    @Override
    public final void undo() {
        // Undo of a removal calls removeRandomVariable with the stored variable.
        model.removeRandomVariable(this.oldRandomVariable);
    }
}
