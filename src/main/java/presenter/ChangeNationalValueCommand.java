/*
 * Writes one edited national-values field into the presenter's NationalValuesBL3 model. The
 * constructor's key picks the setter: string keys parse the text as a number, some indexed by
 * intIndex, while checkbox keys pass a boolean. The model's EditReturn supplies the status text
 * and an undo object that unexecute replays. After either path the presenter is marked changed and
 * its graphics and properties panels are refreshed.
 */
package presenter;

import model.EditReturn;
import model.IUndo;
import model.NationalValuesBL3;

import view.MainWindow;

final class ChangeNationalValueCommand extends Command {
	private IUndo undoAction;
	/**
	 * Exactly one of the two keys is set, depending on the constructor used; execute tests the
	 * string key first.
	 */
	private NationalValuesPresenter.NVStringValues stringValueKey = null;
	private NationalValuesPresenter.NVCheckBoxes checkBoxKey = null;
	private String valueText;
	private boolean boolValue;
	/**
	 * Stays 0 when the constructor without an index is used; only cases 0 to 6 read it.
	 */
	private int intIndex;
	private NationalValuesPresenter presenter;
	
	ChangeNationalValueCommand(NationalValuesPresenter presenter, NationalValuesPresenter memberPresenter, 
			NationalValuesPresenter.NVStringValues keyValue, String textValue) {
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.stringValueKey = keyValue;
		this.valueText = textValue;
	}
	
	ChangeNationalValueCommand(NationalValuesPresenter presenter, NationalValuesPresenter memberPresenter, 
			NationalValuesPresenter.NVStringValues keyValue, String textValue, int index) {
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.stringValueKey = keyValue;
		this.valueText = textValue;
		this.intIndex = index;
	}
	
	ChangeNationalValueCommand(NationalValuesPresenter presenter, NationalValuesPresenter memberPresenter, 
			NationalValuesPresenter.NVCheckBoxes key, boolean value) {
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.checkBoxKey = key;
		this.boolValue = value;
	}
	
	@Override
	public final EditReturn execute() {
		EditReturn ret = null;
		// presenter.member must be a NationalValuesBL3, or this cast throws ClassCastException.
		NationalValuesBL3 nv = (NationalValuesBL3)presenter.member;
		if (stringValueKey != null) {
			// cases follow the declaration order of NVStringValues
			switch (stringValueKey.ordinal()) {
				case 0:
					ret = nv.setKV_int_F_v(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 1:
					ret = nv.setKV_int_F(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 2:
					ret = nv.setKV_int_P_v(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 3:
					ret = nv.setKV_int_Pa(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 4:
					ret = nv.setKV_int_Pb(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 5:
					ret = nv.setKR_int_l(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 6:
					ret = nv.setKR_int(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;	
				case 7:
					ret = nv.setA_P12(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 8:
					ret = nv.setA_P23(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 9:
					ret = nv.setKT_int(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 10:
					ret = nv.setA_nvMaxRedAdh1(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 11:
					ret = nv.setA_nvMaxRedAdh2(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 12:
					ret = nv.setA_nvMaxRedAdh3(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 13:
					// The second argument is the fallback handed to the parse helper: 0.0 for most
					// fields, 9 for this integer field and 0.5 for the next one.
					ret = nv.setEBCL(ProjectMemberPresenter.parseIntOrDefault(valueText, 9));
					break;
				case 14:
					ret = nv.setM_nvAvAdh(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.5));
					break;
				default:
					ret = new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
					"No method implemented (Software error).", null);
			}
		} else if (checkBoxKey != null) {
			// cases follow the declaration order of NVCheckBoxes
			switch (checkBoxKey.ordinal()) {
			case 0:
				ret = nv.setQ_nvInhSMICPerm(boolValue);
				break;
			case 1:
				ret = nv.setQ_nvSBTSMPerm(boolValue);
				break;
			case 2:
				ret = nv.setQ_nvSBFBPerm(boolValue);
				break;
			case 3:
				ret = nv.setQ_nvGUIPerm(boolValue);
				break;
			default:
				ret = new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
					"No method implemented (Software error).", null);
			}
		} else {
			// With no key set, the method returns here without status text, undo capture or panel
			// refresh.
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		}
		// ret is non-null here because every switch branch, including the default branches,
		// assigns it.
		MainWindow.setStatusText(ret.text);
		// Overwritten on each execute; a model result without an undo leaves it null, and
		// unexecute then does nothing.
		undoAction = ret.getUndo();
		// update information
		presenter.markChanged();
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
		return ret;
	}
	
	@Override
	public final void unexecute() {
		if (undoAction == null) {
			return;
		}
		// Replays the model's own undo rather than re-running a setter with the old text.
		undoAction.undo();
		// update information
		presenter.markChanged();
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
	}
}
