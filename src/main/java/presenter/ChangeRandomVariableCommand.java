package presenter;

import model.EditReturn;
import model.FixTrainMC.RandomVariable;
import model.IUndo;

import view.MainWindow;

/**
 * The command that changes the parameters of a random variableconfig. No adding or removing from any list.
 * @see Command
 * @see RandomVariable
 */
final class ChangeRandomVariableCommand extends Command {
	
	private RandomVariable variable;
	private RandomVariable source;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param variable the random variable that shall be changed
	 * @param source the random variable providing the new values
	 */
	ChangeRandomVariableCommand (
			FixTrainMCPresenter presenter,
			RandomVariable variable,
			RandomVariable source) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		super.description = "change random variable parameters.";
		this.variable = variable;
		this.source = source;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() 
	{
		// The new values are copied from source; only variable itself is changed.
		EditReturn er;

		// Get the new parameters from the given source random variable
		er = variable.setValues(source);

		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// refresh editor panel of the component model
		if (variable.getBrakeComponentModel() != null)
			presenter.selectComponentModel(variable.getBrakeComponentModel());
		// update graphics
		presenter.updateGraphicsPanel();
		return er;
	}
	/**
	 * Reverses the operation of this command.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		// refresh editor panel of the component model
		if (variable.getBrakeComponentModel() != null)
			presenter.selectComponentModel(variable.getBrakeComponentModel());
		// update graphics
		presenter.updateGraphicsPanel();
	}

}
