package presenter;

import model.EditReturn;
import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.IUndo;

import view.MainWindow;

/**
 * The command that adds a brake model to the {@link FixTrainImmPresenter}
 * brake models panel and therefore to the brake models in the {@link FixTrainModel}.
 * @see Command
 */
final class AddBrakeModelCommand extends Command {
	
	/**
	 * This is the same instance later looked up by indexOfBrakeModel, so it must stay the object
	 * passed to the model.
	 */
	private FixBrakeModelBL3 brakeModel;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainImmPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter
	 * @param brakeModel the brake model to add
	 */
	AddBrakeModelCommand (FixTrainImmPresenter presenter, FixBrakeModelBL3 brakeModel) {
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		super.description = "create/paste brake model.";
		this.brakeModel = brakeModel;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		// The presenter's member must be a FixTrainModel, or this cast throws ClassCastException.
		FixTrainModel trainModel = (FixTrainModel) presenter.member;
		// create the brake model and get answer
		EditReturn er = trainModel.addBrakeModel(brakeModel);
		MainWindow.setStatusText(er.text);
		// save undo command
		undo = er.getUndo();

		// The display is refreshed first, because the refresh resets the table selections.
		presenter.updateGraphicsPanel();

		// select the newest model in absolute and correction factor tab
		int bmi = trainModel.indexOfBrakeModel(brakeModel);
		// A negative index means the model does not hold the brake model, for example after a
		// failed add, so no selection is made.
		if (bmi >=0) {
			presenter.absoluteBrakeModelPanel.selectRow(bmi);
			presenter.correctionFactorsBrakeModelPanel.selectRow(bmi);
		}
		presenter.updateEnables();
		return er;
	}
	/**
	 * Reverses the operation of this command. Actually this command is the reverse command from
	 * {@link RemoveBrakeModelCommand}.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();

		// If execute never ran, or the model returned no undo, undo is null here and this method
		// throws.
		presenter.updateGraphicsPanel();
		presenter.updateEnables();
	}

}
