package presenter;

import model.EditReturn;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import model.IUndo;

import view.MainWindow;

/**
 * The command that removes a given branch from a tree.
 * @see Command
 * @see TreeComponent
 */
final class RemoveBranchCommand extends Command {
	
	/**
	 * The same object is reselected after undo, so the undo must restore this instance.
	 */
	private TreeComponent branch;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param branch the component including all its subcomponents to be removed
	 */
	RemoveBranchCommand (
			FixTrainMCPresenter presenter,
			TreeComponent branch) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		super.description = "cut/delete branch.";
		this.branch = branch;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;
		FixTrainModelMC trainModel = (FixTrainModelMC) presenter.member;

		// remove the branch and get answer
		er = trainModel.removeBranch(branch);

		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// clear the selection and update graphics
		presenter.setSelectedComponent((TreeComponent) null);
		// The selection is cleared before refreshing, so the removed branch is never drawn as
		// selected.
		presenter.updateGraphicsPanel();
		return er;
	}
	/**
	 * Reverses the operation of this command. Actually this command is the reverse command to
	 * {@link AddBranchCommand}.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		// select the restored branch after undo.
		presenter.setSelectedComponent(branch);
		// finally update graphics
		presenter.updateGraphicsPanel();
	}

}
