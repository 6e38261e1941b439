package presenter;

import model.Conversions;
import model.EditReturn;
import model.FixTrainMC.BrakeComponentModel;
import model.IUndo;

import view.MainWindow;

/**
 * The command that changes a value of a brake component model.
 * @see Command
 * @see ChangeBrakeComponentDescriptionCommand
 */
final class ChangeBrakeComponentParamCommand extends Command {
	
	private BrakeComponentModel model;
	private FixTrainMCPresenter.BrakeComponentValues values;
	private int decIndex;
	private String stringValue;
	private boolean boolValue;
	private IUndo undo;
	
	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter
	 * @param parent the presenter the command is registered at
	 * @param model the model whose value shall be changed
	 * @param values descriptor of the property to be changed (this is the actual command)
	 * @param stringValue the new value as string (also used for int and double properties)
	 */
	ChangeBrakeComponentParamCommand (
			FixTrainMCPresenter presenter,
			FixTrainMCPresenter parent,
			BrakeComponentModel model,
			FixTrainMCPresenter.BrakeComponentValues values,
			String stringValue) 
	{
		super();
		this.presenter = presenter;

		// The base class is registered at parent, which may differ from the presenter used for the
		// display updates.
		super.memberPresenter = parent;
		super.description = "change brake component model parameter.";
		this.model = model;
		this.values = values;
		this.stringValue = stringValue;
	}
	/**
	 * constructor for boolean values
	 * @param presenter the parent presenter
	 * @param parent the presenter the command is registered at
	 * @param model the model whose value shall be changed
	 * @param values descriptor of the property to be changed (this is the actual command)
	 * @param boolValue the new boolean value
	 */
	ChangeBrakeComponentParamCommand(
			FixTrainMCPresenter presenter,
			FixTrainMCPresenter parent,
			BrakeComponentModel model,
			FixTrainMCPresenter.BrakeComponentValues values,
			boolean boolValue)
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = parent;
		super.description = "change brake component model parameter.";
		this.model = model;
		this.values = values;
		this.boolValue = boolValue;
	}
	/**
	 * constructor for indexed values
	 * @param presenter the parent presenter
	 * @param parent the presenter the command is registered at
	 * @param model the model whose value shall be changed
	 * @param values descriptor of the property to be changed (this is the actual command)
	 * @param stringValue the new value as string
	 * @param decIndex the index of the value to be changed
	 */
	ChangeBrakeComponentParamCommand(
			FixTrainMCPresenter presenter,
			FixTrainMCPresenter parent,
			BrakeComponentModel model,
			FixTrainMCPresenter.BrakeComponentValues values,
			String stringValue,
			int decIndex)
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = parent;
		super.description = "change brake component model parameter.";
		this.model = model;
		this.values = values;
		this.stringValue = stringValue;
		this.decIndex = decIndex;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;

		// change value in model and get answer
		switch (values.ordinal()) {
		case 0 : // name
			er = model.setName(stringValue);
			break;
		case 1 : // adhesion independent
			er = model.setAdhIndependent(boolValue);
			break;
		case 2 : // used by service brake
			er = model.setIsUsedBySB(boolValue);
			break;
		case 3 : // number of components per control
			// Unparsable text falls back to 1, and the double cases below fall back to 0.0.
			er = model.setNcompPerControl(
					ProjectMemberPresenter.parseIntOrDefault(stringValue, 1));
			break;
		case 4 : // failure probability
			er = model.setFailProb(
					ProjectMemberPresenter.parseDoubleOrDefault(stringValue, 0.0));
			break;
		case 5 : // failure probability parameter
			er = model.setFailProbParam(stringValue);
			break;
		case 6 : // relative deceleration force at low adhesion (given in percent)
			// The input is a percentage and is stored as a fraction. For example, 25 becomes 0.25.
			er = model.setRelFDecLowAdh(
					ProjectMemberPresenter.parseDoubleOrDefault(stringValue, 0.0) / 100);
			break;
		case 7 : // deceleration force
			// decIndex is only set by the indexed constructor; the other constructors leave it 0.
			er = model.setDecForce(
					this.decIndex,
					Conversions.string2float(stringValue, 0));
			break;
		case 8 : // traction
			er = model.setTraction(boolValue);
			break;
		case 9 : // regenerative brake
			er = model.setIsRegenerativeBrake(boolValue);
			break;
		case 10 : // magnetic track brake
			er = model.setIsMgBrake(boolValue);
			break;
		case 11 : // eddy current brake
			er = model.setIsEddyCurrentBrake(boolValue);
			break;
		default:
			er = new EditReturn(
					EditReturn.Editcodes.OP_NOT_POSS,
					"No method implemented (Software error).",
					null);
		}

		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// update entire graphics (e. g. changing name does not change the size of tree node rectangle,
		// but changes the name inside)
		presenter.updateGraphicsPanel();
		// refresh editor panel of the component model
		presenter.selectComponentModel(model);
		return er;
	}
	/**
	 * Reverses the operation of this command.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		// update entire graphics (e. g. changing name does not change the size of tree node rectangle,
		// but changes the name inside)
		presenter.updateGraphicsPanel();
		// refresh editor panel of the component model
		presenter.selectComponentModel(model);
	}

}
