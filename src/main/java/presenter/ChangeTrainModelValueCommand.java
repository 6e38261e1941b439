/*
 * Applies one text edit from the train model view to the FixTrainModelComb held by the presenter
 * and keeps the undo object the model returns. execute parses the text by value type, calls the
 * matching setter, shows the result text in the status bar and refreshes the graphics and
 * properties panels. unexecute replays the stored undo and refreshes the same panels, so it only
 * has an effect after execute returned an undo.
 */
package presenter;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixTrainComb.FixTrainModelComb;
import model.IUndo;

import view.MainWindow;

/**
 * Command for a change of a value of a <code><b>FixTrainModelComb</b></code>; AD, ADS and VL take
 * an index.
 */
final class ChangeTrainModelValueCommand extends Command {

	private FixTrainCombPresenter.FixTrainModelStringValues type;
	private String text;
	/**
	 * Stays -1 unless the five-argument constructor sets it; the other value types ignore it.
	 */
	private int index = -1;
	private IUndo undo;
	private FixTrainCombPresenter presenter;

	ChangeTrainModelValueCommand(FixTrainCombPresenter presenter, FixTrainCombPresenter memberPresenter,
			FixTrainCombPresenter.FixTrainModelStringValues type, String text) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change train model value.";
		this.type = type;
		this.text = text;
	}

	ChangeTrainModelValueCommand(FixTrainCombPresenter presenter, FixTrainCombPresenter memberPresenter,
			FixTrainCombPresenter.FixTrainModelStringValues type, String text, int index) {
		this(presenter, memberPresenter, type, text);
		this.index = index;
	}

	public final EditReturn execute() {
		FixTrainModelComb model = (FixTrainModelComb) presenter.member;
		// brake forces are entered in kN
		boolean decelerations = presenter.getDataEntryMode() == FixTrainCombPresenter.entryModes.DECELERATIONS;
		EditReturn er;
		switch (type) {
		case TRAIN_MODEL_PREFIX:
			// Text that does not parse as an integer sets the prefix to 0.
			er = model.setTrainModelPrefix(ProjectMemberPresenter.parseIntOrDefault(text, 0));
			break;
		case AD:
			// In force mode the kN text is scaled to N, e.g. "2.5" is passed on as 2500.
			if (decelerations)
				er = model.setAD(index, ProjectMemberPresenter.parseDoubleOrDefault(text, 0.));
			else
				er = model.setBF(index, ProjectMemberPresenter.parseDoubleOrDefault(text, 0.) * 1000.);
			break;
		case ADS:
			if (decelerations)
				er = model.setADsigma(index, ProjectMemberPresenter.parseDoubleOrDefault(text, 0.));
			else
				er = model.setBFsigma(index, ProjectMemberPresenter.parseDoubleOrDefault(text, 0.) * 1000.);
			break;
		case T_EB_buildup:
			er = model.setT_EB_build_up(ProjectMemberPresenter.parseDoubleOrDefault(text, 0.));
			break;
		case T_EB_buildup_S:
			er = model.setTEBbuildupSigma(ProjectMemberPresenter.parseDoubleOrDefault(text, 0.));
			break;
		// Empty or unparsable text defaults to positive infinity, which stays infinite after the
		// division; "72" becomes 20 m/s.
		case VL:
			// the entered speed is converted from km/h to m/s
			er = model.setLowerSpeedLimit(index, ProjectMemberPresenter.parseDoubleOrDefault(text, Double.POSITIVE_INFINITY) / 3.6);
			break;
		default:
			// Reached only for a value type that has no case above.
			er = new EditReturn(Editcodes.OP_NOT_POSS, "No method implemented (Software error).", null);
		}
		MainWindow.setStatusText(er.text);
		// May be null, for example when the model refused the change; unexecute then does nothing.
		undo = er.getUndo();

		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
		return er;
	}

	public final void unexecute() {
		if (undo == null)
			return;
		undo.undo();

		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
	}
}
