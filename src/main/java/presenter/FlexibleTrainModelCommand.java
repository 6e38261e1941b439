/*
 * Undoable command that applies one edit to the flexible train model of the presenter, either a
 * text value or a checkbox state, depending on which constructor was used. Execution passes the
 * parsed text or the checkbox state to the matching setter, shows the result in the status bar,
 * stores the undo, marks the member changed and refreshes enables, graphics and properties;
 * unexecute reverses the edit with the same refresh.
 */
package presenter;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FlexibleTrain.FlexibleTrainModelBL3;
import model.IUndo;

import view.MainWindow;

final class FlexibleTrainModelCommand extends Command
{
	private FlexibleTrainModelPresenter presenter;
	
	private IUndo undo;
	
	
	/**
	 * Each constructor sets one of these keys and leaves the other null, which decides the branch
	 * taken in execute.
	 */
	private FlexibleTrainModelPresenter.FlexibleTrainModelStringValues stringKey = null;
	private FlexibleTrainModelPresenter.FlexibleTrainModelCheckboxes checkboxKey = null;
	
	
	private String text;
	private boolean checked;
	
	
	
	
	FlexibleTrainModelCommand(FlexibleTrainModelPresenter thisPresenter, FlexibleTrainModelPresenter presenter, FlexibleTrainModelPresenter.FlexibleTrainModelStringValues key, String text)
	{
		super();
		
		this.presenter = thisPresenter;
		this.memberPresenter = presenter;
		description = "change value.";
		
		stringKey = key;
		this.text = text;
	}
	
	FlexibleTrainModelCommand(FlexibleTrainModelPresenter thisPresenter, FlexibleTrainModelPresenter presenter, FlexibleTrainModelPresenter.FlexibleTrainModelCheckboxes key, boolean checked)
	{
		super();
		
		this.presenter = thisPresenter;
		this.memberPresenter = presenter;
		description = "change value.";
		
		checkboxKey = key;
		this.checked = checked;
	}
	
	
	
	

	@Override
	public final EditReturn execute()
	{
		FlexibleTrainModelBL3 o = (FlexibleTrainModelBL3) presenter.member;
		
		EditReturn r = null;
		
		if (stringKey != null)
		{
			switch (stringKey.ordinal())
			{
				case 0:
					// Unparsable text falls back to a brake percentage of 30.
					r = o.setBrakePercentage(ProjectMemberPresenter.parseDoubleOrDefault(text, 30d));
					break;
				default:
					r = new EditReturn(Editcodes.OP_NOT_POSS, "No method implemented (Software error).", null);
					break;
			}
		}
		else
		{
			if (checkboxKey != null)
			{
				switch (checkboxKey.ordinal())
				{
				case 0:
					r = o.setAdhIndBrakes(checked);
					break;
				default:
					r = new EditReturn(Editcodes.OP_NOT_POSS, "No method implemented (Software error).", null);
					break;
				}				
			}
			else return new EditReturn(Editcodes.OP_NOT_POSS, "", null);	
		}
		MainWindow.setStatusText(r.text);
		
		undo = r.getUndo();
		
		presenter.markChanged();
		
		presenter.updateEnables();
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
		
		return r;
	}

	@Override
	public final void unexecute()
	{
		// Nothing to reverse when execute stored no undo, which includes the early return above.
		if (undo == null) return;
		
		undo.undo();
		
		presenter.markChanged();

		presenter.updateEnables();
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
	}
}
