package presenter;

import model.EditReturn;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import model.IUndo;

import view.MainWindow;

/**
 * The command that adds a duplicate of a given branch as subcomponent to a given component in a tree.
 * @see Command
 */
final class AddBranchCommand extends Command {
	
	/**
	 * This may be null, in which case the branch is added at the top level.
	 */
	private TreeComponent parent;
	private TreeComponent source;
	private TreeComponent duplicate;
	private String duplicateName;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param parent the component where the branch has to be added as subcomponent
	 * @param description a short description what the command does
	 * @param duplicate the name for the duplicate of the clipboard component to be added
	 */
	AddBranchCommand (
			FixTrainMCPresenter presenter,
			TreeComponent parent,
			String description,
			String duplicate) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		this.parent = parent;
		// The clipboard is captured at construction, so later clipboard changes do not affect this
		// command.
		source = FixTrainMCPresenter.clipboardComponent;
		super.description = description;
		this.duplicateName = duplicate;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;
		FixTrainModelMC trainModel = (FixTrainModelMC) presenter.member;

		// create duplicate of given source component.
		if (duplicate == null) duplicate = trainModel.getDuplicatedBranch(source, duplicateName);
		// execute add branch command depending on parameters
		er = trainModel.addBranch(parent, null, duplicate);
		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// if something was added then select the parent component.
		if (er.code == EditReturn.Editcodes.CHANGED)
			presenter.selectedComponent = parent;

		// update graphics of tree and properties panel
		presenter.updateGraphicsPanel();
		// The properties panel is updated after the refresh, whatever the result code.
		presenter.updatePropertiesPanel();
		return er;
	}
	/**
	 * Reverses the operation of this command. Actually this command is the reverse command to
	 * {@link RemoveBranchCommand}.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		// select parent component after undo.
		// if that is null, select nothing
		if (parent != null)
			presenter.selectedComponent = parent;
		else
			presenter.selectedComponent = null;
		// finally update graphics
		presenter.updateGraphicsPanel();
	}

}
