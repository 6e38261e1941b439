/*
 * Captures the model's failure probability before an edit and restores it on undo, either as a
 * library parameter name or as a plain number.
 */
package model.FixTrainMC;

import model.IUndo;

final class FailProbUndo implements IUndo {
    private double oldFailProb;
    private String oldParamName;
    private BrakeComponentModel model;

    FailProbUndo(BrakeComponentModel model) {
        this.model = model;
        if (model.failProbDist == null) {
            // no failure probability distribution
            this.oldFailProb = 0.0;
        } else if (model.failProbDist.getFailprobLibParam() == null) {
            // value is double float
            this.oldFailProb = model.failProbDist.getNomFailProb();
        } else {
            // value is library item
            this.oldParamName = model.failProbDist.getFailprobLibParamName();
        }
    }

    @Override
    public final void undo() {
        // A stored name means the value was a library item. Otherwise the number is restored,
        // which is 0.0 when the model had no distribution.
        if (this.oldParamName != null) {
            this.model.setFailProbParam(this.oldParamName);
        } else {
            this.model.setFailProb(this.oldFailProb);
        }
    }
}
