package presenter;

import model.EditReturn;
import model.FixTrainMC.BrakeComponentModel;

/**
 * The command that changes a description of a brake component model.
 * @see Command
 * @see ChangeBrakeComponentParamCommand
 */
final class ChangeBrakeComponentDescriptionCommand extends Command {
	
	final BrakeComponentModel model;
	/**
	 * Nothing in this class assigns this field, so unexecute writes whatever value it holds at
	 * that time.
	 */
	String oldDescription;
	String newDescription;
	/**
	 * The language is fixed when the command is built, so undo and redo act on that language even
	 * if the selection changes later.
	 */
	private String languageCode;

	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * This becomes true after the first execute, so only re-executions refresh the model editor.
	 */
	private boolean executed = false;
	
	/**
	 * The constructor.
	 * @param presenter the parent presenter
	 * @param model the model whose description shall be changed
	 * @param newDescription the new description. Old is in model
	 */
	ChangeBrakeComponentDescriptionCommand (
			FixTrainMCPresenter presenter,
			BrakeComponentModel model,
			String newDescription) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		// get currently selected language code
		languageCode = Presenter.getSelectedLanguageString();
		super.description = "change description of brake component model.";
		this.model = model;
		this.newDescription = newDescription;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;

		// change value does not store an undo command. "unexecute" is set instead. therefore,
		// the undo button will be available
		if (model.setDescription(languageCode, newDescription)) {
			// CHANGED_NO_UNDO carries no undo object; this command reverses itself in unexecute.
			er = new EditReturn(
					EditReturn.Editcodes.CHANGED_NO_UNDO,
					"",
					null);
		} else {
			er = new EditReturn(
					EditReturn.Editcodes.NOT_CHANGED,
					"",
					null);
		}

		// update entire graphics
		presenter.updateGraphicsPanel();
		// refresh editor panel of the component model, only on re-executions
		if (executed) presenter.selectComponentModel(model);
		// update graphics of right panel
		presenter.updateGraphicsPanel();
		// remember that the command has been executed once
		executed = true;
		return er;
	}
	/**
	 * Reverses the operation of this command.
	 */
	public final void unexecute() {
		// undo changes of operation by simply change the corresponding value to the one it had before.
		model.setDescription(languageCode, oldDescription);
		// update entire graphics
		presenter.updateGraphicsPanel();
		// refresh editor panel of the component model
		presenter.selectComponentModel(model);
	}

}
