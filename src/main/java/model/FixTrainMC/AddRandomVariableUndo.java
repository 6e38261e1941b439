/*
 * Undo record holding a random variable and its BrakeComponentModel; undo passes that same
 * variable back to the model's addRandomVariable.
 */
package model.FixTrainMC;

import model.IUndo;

final class AddRandomVariableUndo implements IUndo {
    private RandomVariable randomVariable;
    private BrakeComponentModel model;

    AddRandomVariableUndo(BrakeComponentModel model, RandomVariable randomVariable) {
        this.model = model;
        this.randomVariable = randomVariable;
    }

    @Override
    public void undo() {
        model.addRandomVariable(randomVariable);
    }
}
