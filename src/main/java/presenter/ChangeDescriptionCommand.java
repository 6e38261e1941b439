package presenter;

import model.EditReturn;
import model.FixTrainComb.BrakeFailureModel;

/**
 * Edits the description of a brake failure model. Undo writes back oldDescription instead of using
 * an undo object from the model.
 */
final class ChangeDescriptionCommand extends Command {
	private FixTrainCombPresenter presenter;
	private BrakeFailureModel bfm;
	String text;
	// set by the presenter before the command is added
	String oldDescription;
	// This flag monitors if this command was already
	// executed once or not.
	private boolean executed = false;

	ChangeDescriptionCommand(FixTrainCombPresenter presenter,
			FixTrainCombPresenter memberPresenter, BrakeFailureModel bfm, String text) {
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change description of brake failure model.";
		this.bfm = bfm;
		this.text = text;
	}

	@Override
	public final EditReturn execute() {
		EditReturn ret;
		// Whether or not the text changed, the first run marks the command as executed.
		if (bfm.setDescription(text)) {
			ret = new EditReturn(EditReturn.Editcodes.CHANGED_NO_UNDO, "", null);
		} else {
			ret = new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		}
		// refresh the properties panel only on re-executions, not while typing
		if (executed) {
			presenter.setSelectedModel(bfm);
		}
		executed = true;
		return ret;
	}

	@Override
	public final void unexecute() {
		bfm.setDescription(oldDescription);
		presenter.setSelectedModel(bfm);
	}
}
