/*
 * Records one boolean flag of a BrakeComponentModel when constructed and writes it back through
 * the matching setter on undo. The object must be built before the flag changes, because the
 * constructor reads the current value straight from the model's field.
 */
package model.FixTrainMC;

import model.IUndo;

final class BrakeFlagUndo implements IUndo {
    private boolean oldValue;
    private int flagIndex;
    
    private BrakeComponentModel model;
    
    
    // flags: 1 traction, 2 adhesion independent, 3 used by SB, 4 regenerative brake, 5 mg brake, 6 eddy current brake
    BrakeFlagUndo(BrakeComponentModel model, int brakeFlag) {
        this.model = model;
        // Flag numbers 1 to 6 select the field. Any other number leaves oldValue false and makes
        // undo do nothing, since both switches share the same cases.
        switch (brakeFlag) {
            case 1: this.oldValue = model.traction; break;
            case 2: this.oldValue = model.adhIndependent; break;
            case 3: this.oldValue = model.usedBySB; break;
            case 4: this.oldValue = model.regenerativeBrake; break;
            case 5: this.oldValue = model.mgBrake; break;
            case 6: this.oldValue = model.eddyCurrentBrake; break;
        }
        this.flagIndex = brakeFlag;
    }

    @Override
    public final void undo() {
        switch (this.flagIndex) {
            case 1: model.setTraction(this.oldValue); break;
            case 2: model.setAdhIndependent(this.oldValue); break;
            case 3: model.setIsUsedBySB(this.oldValue); break;
            case 4: model.setIsRegenerativeBrake(this.oldValue); break;
            case 5: model.setIsMgBrake(this.oldValue); break;
            case 6: model.setIsEddyCurrentBrake(this.oldValue); break;
        }
    }
}
