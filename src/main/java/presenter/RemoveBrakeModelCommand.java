package presenter;

import model.EditReturn;
import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.IUndo;

import view.MainWindow;

/**
 * The command that removes a brake model from the {@link FixTrainImmPresenter}
 * brake models panel and therefore from the brake models in the {@link FixTrainModel}.
 * @see Command
 */
final class RemoveBrakeModelCommand extends Command {
	
	/**
	 * This is the same instance that unexecute looks up again to reselect the restored brake
	 * model.
	 */
	private FixBrakeModelBL3 brakeModel;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainImmPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter
	 * @param brakeModel the brake model to remove
	 */
	RemoveBrakeModelCommand (FixTrainImmPresenter presenter, FixBrakeModelBL3 brakeModel) {
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		super.description = "cut/delete brake model.";
		this.brakeModel = brakeModel;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		FixTrainModel trainModel = (FixTrainModel) presenter.member;
		// remove the brake model and get answer
		EditReturn er = trainModel.removeBrakeModel(brakeModel);
		// The status text is set even when the model reports no change.
		MainWindow.setStatusText(er.text);
		// save undo command
		undo = er.getUndo();

		presenter.updateGraphicsPanel();
		presenter.updateEnables();
		return er;
	}
	/**
	 * Reverses the operation of this command. Actually this command is the reverse command from
	 * {@link AddBrakeModelCommand}.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		presenter.updateGraphicsPanel();
		// select the restored model in absolute and correction factor tab
		int bmi = ((FixTrainModel) presenter.member).indexOfBrakeModel(brakeModel);
		// The restored model is found again by identity. A negative result means it was not
		// restored, so nothing is selected.
		if (bmi >=0) {
			presenter.absoluteBrakeModelPanel.selectRow(bmi);
			presenter.correctionFactorsBrakeModelPanel.selectRow(bmi);
		}

		presenter.updateEnables();
	}

}
