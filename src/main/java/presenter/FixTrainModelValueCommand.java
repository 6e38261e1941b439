/*
 * Undoable command that writes one text-entered value into the fixed train model held by the
 * presenter, picking the setter by the ordinal of the value key. Execution shows the result text,
 * keeps the returned undo, marks the member changed and refreshes the parameter and properties
 * panels; unexecute reverses the edit and repeats the same refresh.
 */
package presenter;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixTrainModel;
import model.IUndo;

import view.MainWindow;

final class FixTrainModelValueCommand extends Command
{
	private IUndo undo;
	
	private FixTrainPresenter presenter;
	
	
	private FixTrainPresenter.FixTrainModelValues valueKey;
	
	private String valueText;
	
	/**
	 * List index passed to setLowerSpeedLimit; stays -1 when the four-argument constructor is
	 * used.
	 */
	private int intArg = -1;
	
	
	
	FixTrainModelValueCommand(FixTrainPresenter thisPresenter, FixTrainPresenter presenter, FixTrainPresenter.FixTrainModelValues key, String text)
	{
		super();
		
		this.presenter = thisPresenter;
		this.memberPresenter = presenter;
		description = "change train model value.";
		
		valueKey = key;
		valueText = text;
	}

	FixTrainModelValueCommand(FixTrainPresenter thisPresenter, FixTrainPresenter presenter, FixTrainPresenter.FixTrainModelValues key, String text, int listNr)
	{
		super();
		this.presenter = thisPresenter;
		this.memberPresenter = presenter;
		description = "change value.";
		
		valueKey = key;
		valueText = text;
		intArg = listNr;
	}
	
	
	
	@Override
	public final EditReturn execute()
	{
		FixTrainModel model = (FixTrainModel) presenter.member;
		
		EditReturn r = null;
		
		// Cases follow the declaration order of the value keys, so reordering that enum changes
		// which setter runs; unparsable text falls back to 0 for both build-up times.
		switch (valueKey.ordinal())
		{
		case 0:
			r = model.setT_EB_build_up(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0d));
			break;
		case 1:
			r = model.setT_SB_build_up(ProjectMemberPresenter.parseDoubleOrDefault(valueText, 0d));
			break;
		case 2:
			// the entered speed is converted from km/h to m/s
			r = model.setLowerSpeedLimit(intArg, ProjectMemberPresenter.parseDoubleOrDefault(valueText, Double.POSITIVE_INFINITY) / 3.6);
			break;
		default:
			r = new EditReturn(Editcodes.OP_NOT_POSS, "No method implemented (Software fault).", null);
			break;
		}
		MainWindow.setStatusText(r.text);
		
		undo = r.getUndo();
		
		presenter.markChanged();
		
		presenter.brakeModelsParamPanel.updateDisplayedProperties();
		presenter.updatePropertiesPanel();
		
		return r;
	}

	@Override
	public final void unexecute()
	{
		// Nothing to reverse when execute stored no undo.
		if (undo == null) return;
		
		undo.undo();
		
		presenter.markChanged();
		
		presenter.brakeModelsParamPanel.updateDisplayedProperties();
		presenter.updatePropertiesPanel();
	}
}
