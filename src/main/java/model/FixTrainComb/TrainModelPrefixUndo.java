/*
 * Saves the train model's prefix when constructed, so undo() later sets the prefix back to that
 * saved value.
 */
package model.FixTrainComb;

import model.IUndo;

final class TrainModelPrefixUndo implements IUndo{
	private int prefix;
	private FixTrainModelComb trainModel;
	
	TrainModelPrefixUndo(FixTrainModelComb m){
		trainModel = m;
		prefix = m.prefix;
	}
	
	@Override
	public final void undo() {
		trainModel.setTrainModelPrefix(prefix);
	}
	
}
