package presenter;

import model.EditReturn;
import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.IUndo;

import view.MainWindow;

/**
 * The command that changes the value of a parameter of a brake model.
 * @see Command
 */
final class ChangeBrakeModelValueCommand extends Command {
	
	/**
	 * This selects the branch of the switch in execute. Valid values are 1 to 7, and any other
	 * value gives OP_NOT_POSS.
	 */
	private int paramIndex;
	private int bmi;
	private double value;
	private int index;
	private int subIndex;
	private IUndo undo;
	
	// The parent presenter the command belongs to
	private FixTrainImmPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param bmi the brake model index
	 * @param paramIndex the parameter index (1 - 7)
	 * @param value the new value
	 * @param subIndex the second subindex of the parameter to be changed (first entry is index = 0)
	 * @param index the first subindex of the parameter to be changed (first entry is index = 0)
	 */
	ChangeBrakeModelValueCommand (
			FixTrainImmPresenter presenter,
			int bmi,
			int paramIndex,
			double value,
			int subIndex,
			int index) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		super.description = "change brake model value.";
		this.paramIndex = paramIndex;
		this.bmi = bmi;
		this.value = value;
		this.index = index;
		this.subIndex = subIndex;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;
		FixTrainModel trainModel = (FixTrainModel) presenter.member;
		
		// Get the brake model by index      
		FixBrakeModelBL3 bm = trainModel.getBrakeModelByBmi(bmi);
		// A bmi the model does not know is reported as OP_NOT_POSS. Nothing is changed and no undo
		// is stored.
		if (bm == null) {
			return new EditReturn(
					EditReturn.Editcodes.OP_NOT_POSS,
					"Brake model not found by BMI. Not changed.",
					null);
		}

		// set the parameter selected by the parameter index
		switch (paramIndex)
		{
		case 1 : // nominal emergency brake deceleration
			er = bm.setA_EB_nom(index, value);
			break;
		case 2 : // nominal emergency brake build up time
			er = bm.setT_EB_nom(value);
			break;
		case 3 : // dry correction factor; absolute values are converted to factors
			// In ABSOLUTE mode the typed value is divided by the reference at index 0 to get a
			// factor. For example, a value of 0.9 with a reference of 1.2 stores a factor of 0.75.
			if (FixTrainPresenter.getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) {
				er = bm.setK_dry(index, subIndex, value / bm.getAD_dry(index, 0));
				break;
			}
			er = bm.setK_dry(index, subIndex, value);
			break;
		case 4 : // build up time correction factor; absolute values are converted to factors
			if (FixTrainPresenter.getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) {
				er = bm.setKT_EB(subIndex, value / bm.getT_EB_build_up(0));
				break;
			}
			er = bm.setKT_EB(subIndex, value);
			break;
		case 5 : // wet correction factor
			er = bm.setK_wet(index, value);
			break;
		case 6 : // service brake deceleration
			er = bm.setA_SB(index, value);
			break;
		case 7 : // service brake build up time
			er = bm.setT_SB(value);
			break;
		// No undo is stored on this path, and unexecute's null check then makes undo a no-op.
		default:
			er = new EditReturn(
					EditReturn.Editcodes.OP_NOT_POSS,
					"No method implemented (Software fault).",
					null);
		}

		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();
		// Update the graphics
		presenter.updateGraphicsPanel();
		// Update the entries in the two input panels with the actual values after the operation
		// (could have been changed if given value was out of bounds).
		presenter.brakeModelsParamPanel.updateDisplayedProperties();
		// The panels are re-read after the change because the model may have clamped the value.
		presenter.updatePropertiesPanel();
		return er;
	}
	/**
	 * Reverses the operation of this command.
	 */
	public final void unexecute() {
		// This guard covers the cases where no undo was produced: an unknown bmi, an unknown
		// parameter index, or a model that returned none.
		if (undo == null) return;
		undo.undo();
		// Update the graphics
		presenter.updateGraphicsPanel();
		// Update the entries in the two input panels with the actual values after the operation
		// (could have been changed if given value was out of bounds).
		presenter.brakeModelsParamPanel.updateDisplayedProperties();
		presenter.updatePropertiesPanel();
	}

}
