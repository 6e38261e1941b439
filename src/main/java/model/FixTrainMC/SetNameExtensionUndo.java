/*
 * Undo record keeping a random variable's name extension as read at construction and restoring it
 * through setNameExtension.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetNameExtensionUndo implements IUndo {
    private String nameExtension;
    private RandomVariable variable;

    SetNameExtensionUndo(RandomVariable variable) {
        this.variable = variable;
        nameExtension = variable.name_ext;
    }

    @Override
    public void undo() {
        variable.setNameExtension(nameExtension);
    }
}
