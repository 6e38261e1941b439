package presenter;

import model.EditReturn;
import model.FixTrainMC.BrakeComponentModel;
import model.FixTrainMC.RandomVariable;
import model.IUndo;

import view.MainWindow;

/**
 * The command that adds a (new) random variable config to/cuts its from a list.
 * Can be either one (or reversely) of both actions.
 * @see Command
 * @see RandomVariable
 */
final class RandomVariableCommand extends Command {
	
	private BrakeComponentModel model;
	private RandomVariable removed;
	private RandomVariable added;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param model the model with the random variables array to which the variable shall be added
	 * @param added the random variable config to add, or null.
	 * @param removed the random variable config to remove, or null.
	 * If none is given nothing happens.
	 */
	RandomVariableCommand (
			FixTrainMCPresenter presenter,
			BrakeComponentModel model,
			RandomVariable added,
			RandomVariable removed) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		// description according to action.
		if (added != null)
			super.description = "create/add random variable.";
		else
			super.description = "remove random variable.";
		// The description is chosen by added alone, so if both are given the text says "add" while
		// execute removes.
		this.model = model;
		this.removed = removed;
		this.added = added;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() 
	{
		// Removal takes priority when both variables are given. If neither is given, the method
		// returns OP_NOT_POSS without touching the status or the undo.
		EditReturn er;
		// In case of removal call removal method. The model will find the position of the element itself.
		if (removed != null)
			er = model.removeRandomVariable(removed);
		else
			// In case of addition add the random variable to the component model.
			if (added != null)
				er = model.addRandomVariable(added);
			else
				return new EditReturn(
						EditReturn.Editcodes.OP_NOT_POSS,
						"",
						null);

		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// refresh editor panel of the component model
		presenter.selectComponentModel(model);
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
		presenter.selectComponentModel(model);
		// update graphics
		presenter.updateGraphicsPanel();
	}

}
