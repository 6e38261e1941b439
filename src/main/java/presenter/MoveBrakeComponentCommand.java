package presenter;

import model.EditReturn;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import model.IUndo;

import view.MainWindow;

/**
 * The command that moves a brake component in the given direction.
 * @see Command
 */
final class MoveBrakeComponentCommand extends Command {
	
	/**
	 * The model interprets this value when moving the component.
	 */
	private FixTrainMCPresenter.Directions direction;
	private TreeComponent component;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param component the brake component that shall be moved
	 * @param direction the direction
	 */
	MoveBrakeComponentCommand (
			FixTrainMCPresenter presenter,
			TreeComponent component,
			FixTrainMCPresenter.Directions direction)
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		super.description = "move brake component.";
		this.component = component;
		this.direction = direction;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;
		FixTrainModelMC trainModel = (FixTrainModelMC) presenter.member;

		// execute command and get return
		er = trainModel.moveBrakeComponent(component, direction);

		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// Select moved component
		presenter.setSelectedComponent(component);
		// redraw tree graphics
		presenter.updateGraphicsPanel();
		// update menu enables
		presenter.updateEnables();
		return er;
	}
	/**
	 * Reverses the operation of this command.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		// Select moved component
		presenter.setSelectedComponent(component);
		// The moved component stays selected after undo.
		presenter.updateGraphicsPanel();
		// update menu enables
		presenter.updateEnables();
	}

}
