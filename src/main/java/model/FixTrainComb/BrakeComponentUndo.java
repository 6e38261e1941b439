/*
 * Undo entry holding a train model and a brake failure model; undoing adds that brake model back
 * to the train model.
 */
package model.FixTrainComb;

import model.IUndo;

final class BrakeComponentUndo implements IUndo{
	private BrakeFailureModel brakeModel;
	private FixTrainModelComb trainModel;
	
	BrakeComponentUndo(FixTrainModelComb tm, BrakeFailureModel bm){
		trainModel = tm;
		brakeModel = bm;
	}
	
	@Override
	public final void undo() {
		trainModel.addBrakeComponentModel(brakeModel);
	}
	
}
