package presenter;

import model.EditReturn;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import model.IUndo;

import view.MainWindow;

/**
 * The command that removes a component from the model tree.
 * @see Command
 * @see TreeComponent
 */
final class RemoveBrakeComponentCommand extends Command {
	
	/**
	 * The same instance is reselected after undo.
	 */
	private TreeComponent component;
	private IUndo undo;
	
	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param component the component to be removed
	 */
	RemoveBrakeComponentCommand (
			FixTrainMCPresenter presenter,
			TreeComponent component) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		super.description = "cut/delete brake component.";
		this.component = component;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;
		FixTrainModelMC trainModel = (FixTrainModelMC) presenter.member;

		// remove the component and get answer
		er = trainModel.removeBrakeComponent(component);

		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// clear the selection and update everything
		presenter.setSelectedComponent((TreeComponent) null);
		// Removal uses the full update, not only a refresh.
		presenter.updateEverything();
		return er;
	}
	/**
	 * Reverses the operation of this command. Actually this command is the reverse command to
	 * {@link AddBrakeComponentCommand}.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		// select the restored component after undo.
		presenter.setSelectedComponent(component);
		// finally update graphics
		presenter.updateGraphicsPanel();
		// updateEverything runs after updateGraphicsPanel, as the last step.
		presenter.updateEverything();
	}

}
