/*
 * Holds a brake component model and a random variable, and on undo passes that same variable to
 * the model's removeRandomVariable.
 */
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
        model.removeRandomVariable(this.oldRandomVariable);
    }
}
