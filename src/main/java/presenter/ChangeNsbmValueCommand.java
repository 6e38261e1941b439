/*
 * Writes one edited value of the normal service brake model held by a
 * NormalServiceBrakeModelPresenter. The key's ordinal picks the setter, and the text is converted
 * to model units first: section limits from km/h to m/s, and acceleration values negated. The
 * returned EditReturn gives the status text and an undo object, which unexecute replays before the
 * presenter is marked changed and refreshed.
 */
package presenter;

import model.EditReturn;
import model.IUndo;
import model.NormalServiceBrakeModel;

import view.MainWindow;

final class ChangeNsbmValueCommand extends Command {
	private IUndo undoAction;
	private NormalServiceBrakeModelPresenter.NSBMStringValues stringValueKey = null;
	private String valueText;
	private int intIndex;
	private NormalServiceBrakeModelPresenter presenter;
	
	ChangeNsbmValueCommand(NormalServiceBrakeModelPresenter presenter, NormalServiceBrakeModelPresenter memberPresenter, 
			NormalServiceBrakeModelPresenter.NSBMStringValues keyValue, String textValue) {
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.stringValueKey = keyValue;
		this.valueText = textValue;
	}
	
	ChangeNsbmValueCommand(NormalServiceBrakeModelPresenter presenter, NormalServiceBrakeModelPresenter memberPresenter, 
			NormalServiceBrakeModelPresenter.NSBMStringValues keyValue, String textValue, int index) {
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.description = "change value.";
		this.stringValueKey = keyValue;
		this.valueText = textValue;
		this.intIndex = index;
	}
	
	@Override
	public final EditReturn execute() {
		EditReturn ret = null;
		// presenter.member must be a NormalServiceBrakeModel, or this cast throws
		// ClassCastException.
		NormalServiceBrakeModel nsbm = (NormalServiceBrakeModel)presenter.member;
		if (stringValueKey != null) {
			// cases follow the declaration order of NSBMStringValues; speeds are entered in km/h
			switch (stringValueKey.ordinal()) {
				case 0:
					// Dividing by 3.6 turns km/h into m/s, e.g. an entry of 36 is stored as 10.0.
					ret = nsbm.setLowerSectionLimit_0(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0)/3.6);
					break;
				case 1:
					// The sign is flipped, so an entry of 0.7 passes -0.7 to the model.
					ret = nsbm.setA_brake_normal_service_0(intIndex, -ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 2:
					ret = nsbm.setLowerSectionLimit_1(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0)/3.6);
					break;
				case 3:
					ret = nsbm.setA_brake_normal_service_1(intIndex, -ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 4:
					ret = nsbm.setLowerSectionLimit_2(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0)/3.6);
					break;
				case 5:
					ret = nsbm.setA_brake_normal_service_2(intIndex, -ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 6:
					ret = nsbm.setLowerSectionLimit_pos(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0)/3.6);
					break;
				case 7:
					// Kn values are passed unconverted.
					ret = nsbm.setKn_pos(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 8:
					ret = nsbm.setLowerSectionLimit_neg(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0)/3.6);
					break;
				case 9:
					ret = nsbm.setKn_neg(intIndex, ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 10:
					// Cases 10 and 11 are not indexed, so intIndex is ignored; the sign is flipped
					// as for the indexed acceleration values.
					ret = nsbm.setA_SB01(-ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				case 11:
					ret = nsbm.setA_SB12(-ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0.0));
					break;
				default:
					ret = new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
					"No method implemented (Software error).", null);
			}
		} else {
			// A null key returns without status text, undo capture or refresh.
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		}
		MainWindow.setStatusText(ret.text);
		// A null undo makes a later unexecute a no-op.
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
		undoAction.undo();
		// update information
		presenter.markChanged();
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
	}
}
