package presenter;

import model.EditReturn;
import model.FixTrainMC.BrakeComponentModel;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import model.IUndo;

import view.MainWindow;

/**
 * The command that creates a new brake component and adds it to the tree.
 * <p>
 * The following options exist for this command, depending on some parameters:
 * <ul>
 * <li> There can either be a parent component given meaning it is added as subcomponent to
 *		that parent, or if there is no parent given it is added as top component.
 * <li> The added component can be a brake component that replaces another brake component.
 * <li> The added component can be created empty of a given component type.
 * <li> There can be a brake component model given that is added.
 * </ul>
 * @see Command
 * @see TreeComponent
 */
final class AddBrakeComponentCommand extends Command {
	
	/**
	 * When this is set, the new component is taken as its last controlled child after a successful
	 * add.
	 */
	private TreeComponent parent;
	private TreeComponent replacedComponent;
	private BrakeComponentModel model;
	private BrakeComponentModel.ComponentTypes type;
	/**
	 * Null on the first execute. After a successful add it holds the new component, so a redo
	 * re-adds that same object and does not create a fresh one.
	 */
	private TreeComponent lastAdded;
	private IUndo undo;

	// The parent presenter the command belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter.
	 * @param parent If the added component is a subcomponent it is added to this parent. Otherwise null.
	 * @param replacedComponent If the added component replaces another component this is the replaced component. Otherwise null.
	 * @param model If there is a component model selected from the model list, which shall be added. Otherwise null.
	 * @param type the component type of a newly created empty component (used if no model is given)
	 * @param description a short description what the command does
	 */
	AddBrakeComponentCommand (
			FixTrainMCPresenter presenter,
			TreeComponent parent,
			TreeComponent replacedComponent,
			BrakeComponentModel model,
			BrakeComponentModel.ComponentTypes type,
			String description) 
	{
		super();
		this.presenter = presenter;

		super.memberPresenter = presenter;
		this.parent = parent;
		this.replacedComponent = replacedComponent;
		this.model = model;
		this.type = type;
		super.description = description;
	}
	/**
	 * Executes the command.
	 * @return a {@link EditReturn} with information about this command and the reverse command to undo it
	 */
	public final EditReturn execute() {
		EditReturn er;
		FixTrainModelMC trainModel = (FixTrainModelMC) presenter.member;

		// execute create or add command depending on parameters
		// first check: Is there a "last added" component present (e. g. for redo)?
		if (lastAdded != null) {
			// Yes. Redo: add the previously added component again.
			er = trainModel.addTreeComponent(lastAdded);
		} else {
			// There is no "lastAdded" component. It was no redo. Has been in a normal "add"mode.
			// Are we in "add as replacement" mode? (Replaced component is set)
			if (replacedComponent != null) {
				// yes. In "add replacement" mode.
				// Is there a specified model?
				if (model == null)
					// no. Then create an empty replacing component
					er = trainModel.createReplacingBrakeComponent(replacedComponent);
				else
					// yes. then add this model as replacement.
					er = trainModel.addReplacingBrakeComponent(replacedComponent, model);
			} 
			// no. not in "add replacement" mode. normal "add" mode with specific or unspecific component.
			else {
				// Is there a specific model to add?
				if (model == null)
					// no. Then create an empty component of given type that can be edited by hand
					er = trainModel.createNominalBrakeComponent(parent, type);
				// yes. add the given component to the given parent (can be a top level component if null).
				else
					er = trainModel.addNominalBrakeComponent(parent, model);
			}
		}
		// Status message
		MainWindow.setStatusText(er.text);
		// store undo command
		undo = er.getUndo();

		// if something was created/added then select last added component and put it to last added field.
		if (er.code == EditReturn.Editcodes.CHANGED) {
			// The new component is located by position: the last child of the parent, the
			// component that replaces the replaced one, or the last top component. This only works
			// if the model appends new components at the end.
			if (parent != null)
				lastAdded = parent.getControlledComponent(parent.getNControlled()-1); 
			else
				if (replacedComponent != null)
					lastAdded = replacedComponent.getReplacedBy();
				else
					lastAdded = trainModel.getTopComponent(trainModel.getNTopComponents()-1);
			// select newest component
			presenter.selectedComponent = lastAdded;
		}
		// update graphics of tree and properties panel
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
		return er;
	}
	/**
	 * Reverses the operation of this command. Actually this command is the reverse command from
	 * {@link RemoveBrakeComponentCommand}.
	 */
	public final void unexecute() {
		// undo changes of operation
		undo.undo();
		// select parent component after undo.
		// if that is null, select the replaced component. If also null, select nothing
		if (parent != null)
			presenter.selectedComponent = parent;
		else
			if (replacedComponent != null) {
				// With no parent given, the replaced component is the one selected after undo.
				presenter.selectedComponent = replacedComponent;
			} else {
				presenter.selectedComponent = null;
			}
		// finally update graphics
		presenter.updateGraphicsPanel();
	}

}
