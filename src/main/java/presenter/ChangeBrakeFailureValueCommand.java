/*
 * Changes one value of a BrakeFailureModel as an undoable command. The constructor that is used
 * sets exactly one specifier: a string value, a boolean value or a list value. execute checks them
 * in that order and calls the matching setter, or, for lists, one add or remove call for each
 * differing entry. It keeps every undo object that the setters return, and unexecute replays them
 * in reverse. Both methods refresh the presenter's graphics and properties panels afterwards.
 */
package presenter;

import java.util.ArrayList;
import java.util.List;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixTrainComb.BrakeFailureModel;
import model.FixTrainComb.FixTrainModelComb;
import model.IUndo;

import presenter.FixTrainCombPresenter.BrakeFailureBoolValues;
import presenter.FixTrainCombPresenter.BrakeFailureListValues;
import presenter.FixTrainCombPresenter.BrakeFailureStringValues;

import view.MainWindow;

/**
 * Command for a change of a value of a <code><b>BrakeFailureModel</b></code>.<p>
 * Exactly one specifier field is set; a list change can give several undo objects.
 */
final class ChangeBrakeFailureValueCommand extends Command {

	/**
	 * At most one of these three is non-null for a given instance, because each constructor sets
	 * only its own.
	 */
	private BrakeFailureStringValues stringValue = null;
	private BrakeFailureBoolValues boolValue = null;
	private BrakeFailureListValues listValue = null;
	private String text;
	/**
	 * Only the D_AD case reads this, and it is set only by the six-argument constructor; otherwise
	 * it stays -1.
	 */
	private int index = -1;
	private boolean checked;
	private List selection;
	private BrakeFailureModel bfm;
	private ArrayList<IUndo> undos = new ArrayList<IUndo>();
	private FixTrainCombPresenter presenter;

	ChangeBrakeFailureValueCommand(FixTrainCombPresenter presenter, FixTrainCombPresenter memberPresenter,
			BrakeFailureModel bfm, BrakeFailureStringValues value, String text) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change brake failure model value.";
		this.bfm = bfm;
		this.stringValue = value;
		this.text = text;
	}

	ChangeBrakeFailureValueCommand(FixTrainCombPresenter presenter, FixTrainCombPresenter memberPresenter,
			BrakeFailureModel bfm, BrakeFailureStringValues value, String text, int index) {
		this(presenter, memberPresenter, bfm, value, text);
		this.index = index;
	}

	ChangeBrakeFailureValueCommand(FixTrainCombPresenter presenter, FixTrainCombPresenter memberPresenter,
			BrakeFailureModel bfm, BrakeFailureBoolValues value, boolean checked) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change brake failure model value.";
		this.bfm = bfm;
		this.boolValue = value;
		this.checked = checked;
	}

	ChangeBrakeFailureValueCommand(FixTrainCombPresenter presenter, FixTrainCombPresenter memberPresenter,
			BrakeFailureModel bfm, BrakeFailureListValues value, List selection) {
		super();
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change brake failure model value.";
		this.bfm = bfm;
		this.listValue = value;
		this.selection = selection;
	}

	public final EditReturn execute() {
		EditReturn er;
		// The list is cleared first, so executing again after an unexecute does not keep undo
		// objects from the earlier run.
		undos.clear();
		if (stringValue != null) {
			switch (stringValue) {
			case BFM_NAME:
				er = bfm.setName(text);
				break;
			// In deceleration mode the text goes straight to setDAD; otherwise it is multiplied by
			// 1000, so "2.5" reaches setDBF as 2500. Text that cannot be parsed is passed with 0
			// as the default.
			case D_AD:
				// brake forces are entered in kN
				if (presenter.getDataEntryMode() == FixTrainCombPresenter.entryModes.DECELERATIONS)
					er = bfm.setDAD(index, ProjectMemberPresenter.parseDoubleOrDefault(text, 0.));
				else
					er = bfm.setDBF(index, ProjectMemberPresenter.parseDoubleOrDefault(text, 0.) * 1000.);
				break;
			case D_T_EB_buildup:
				er = bfm.setDTBuildUp(ProjectMemberPresenter.parseDoubleOrDefault(text, 0.));
				break;
			case N_ELEMENTS:
				er = bfm.setNperTrain(ProjectMemberPresenter.parseIntOrDefault(text, 0));
				break;
			case Q:
				er = bfm.setQ(ProjectMemberPresenter.parseDoubleOrDefault(text, 0.));
				break;
			// For example, "12.5" is stored as 0.125.
			case DECDECELLOWADH:
				// the decrease is entered in percent
				er = bfm.setDecDecelLowAdh(ProjectMemberPresenter.parseDoubleOrDefault(text, 0.) / 100.);
				break;
			default:
				// An unhandled constant gives OP_NOT_POSS with no undo, so nothing is recorded for
				// it.
				er = new EditReturn(Editcodes.OP_NOT_POSS, "No method implemented (Software error).", null);
			}
			if (er.getUndo() != null)
				undos.add(er.getUndo());
		} else if (boolValue != null) {
			switch (boolValue) {
			case ADH:
				er = bfm.setAdhIndependent(checked);
				break;
			case SB:
				er = bfm.setIsUsedBySB(checked);
				break;
			default:
				er = new EditReturn(Editcodes.OP_NOT_POSS, "No method implemented (Software error).", null);
			}
			if (er.getUndo() != null)
				undos.add(er.getUndo());
		} else if (listValue != null) {
			// The list holds the selected entries; each state or inclusion that differs is added
			// or removed on its own.
			Editcodes code = Editcodes.NOT_CHANGED;
			String message = "";
			ArrayList<EditReturn> returns = new ArrayList<EditReturn>();
			if (listValue == BrakeFailureListValues.OPTIONS_LIST) {
				// The states run from 0 to getNperTrain inclusive; with 3 elements, states 0, 1, 2
				// and 3 are checked. Selection entries are matched as decimal strings.
				for (int state = 0; state <= bfm.getNperTrain(); state++) {
					boolean selected = selection.contains(String.valueOf(state));
					if (selected && !bfm.isInStates(state))
						returns.add(bfm.addState(state));
					else if (!selected && bfm.isInStates(state))
						returns.add(bfm.removeState(state));
				}
			} else {
				// Every other model of the member can be included, matched by name; bfm itself is
				// skipped so it never includes itself.
				FixTrainModelComb model = (FixTrainModelComb) presenter.member;
				for (int i = 0; i < model.getNBrakeComponentsModels(); i++) {
					BrakeFailureModel other = model.getBrakeComponentModel(i);
					if (other == bfm)
						continue;
					boolean selected = selection.contains(other.getName());
					if (selected && !bfm.isInInclusions(other))
						returns.add(bfm.addInclusion(other));
					else if (!selected && bfm.isInInclusions(other))
						returns.add(bfm.removeInclusion(other));
				}
			}
			// The combined code is CHANGED if any single edit changed something, and the message
			// is the last non-empty text. With no differences the result is NOT_CHANGED with an
			// empty message.
			for (EditReturn r : returns) {
				if (r.getUndo() != null)
					undos.add(r.getUndo());
				if (r.code == Editcodes.CHANGED)
					code = Editcodes.CHANGED;
				if (!r.text.isEmpty())
					message = r.text;
			}
			// The combined result carries no undo of its own, because the undos of the single
			// edits are already held in undos.
			er = new EditReturn(code, message, null);
		} else {
			// With no specifier set, this returns before the status text is set and before any
			// panel refresh.
			return new EditReturn(Editcodes.OP_NOT_POSS, "", null);
		}
		// The status bar shows the text of the result, including an empty message after an
		// unchanged list edit.
		MainWindow.setStatusText(er.text);

		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
		return er;
	}

	public final void unexecute() {
		// undo in reverse order of execution
		for (int i = undos.size() - 1; i >= 0; i--)
			undos.get(i).undo();
		// Clearing makes a second unexecute do nothing until execute runs again.
		undos.clear();

		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
	}
}
