/*
 * Records the model's relFDecLowAdh value at construction; undo passes that saved double back to
 * setRelFDecLowAdh.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetRelFDecLowAdhUndo implements IUndo {
    private double relFDecLowAdh;
    private BrakeComponentModel model;

    SetRelFDecLowAdhUndo(BrakeComponentModel model) {
        this.model = model;
        relFDecLowAdh = model.relFDecLowAdh;
    }

    @Override
    public void undo() {
        model.setRelFDecLowAdh(relFDecLowAdh);
    }
}
