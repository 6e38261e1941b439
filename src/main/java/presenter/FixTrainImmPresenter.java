package presenter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.IValueChangeListener;
import model.Project;
import model.Project.CreationStates;

import org.jdom2.Element;

import view.BrakeDistanceChartFrame;
import view.GeneralTrainDataPanel;
import view.GraphicScrollPane;
import view.MainWindow;

// This is very much build on the conventional fix train model presenter, which
// uses special commands, that need a bmi index.
public class FixTrainImmPresenter extends FixTrainPresenter implements
		IValueChangeListener {

	/**
	 * Hosts the whole layout built in buildLayout; returned by getGraphicComponent, so it is null
	 * until buildLayout has run.
	 */
	private GraphicScrollPane graphicScrollPane;       // big scroll pane with graphic components
	private GeneralTrainDataPanel generalDataPanel;
	ResultTablePanel absoluteBrakeModelPanel;
	ResultTablePanel correctionFactorsBrakeModelPanel;
	private JPanel resultPanel;

	/**
	 * creates the FixTrainImmPresenter in the case of a new member
	 * @param trainModel the new member being added
	 * @param selectedRoot the directory in which the train model is added
	 */
	public FixTrainImmPresenter(FixTrainModel trainModel, File selectedRoot) {
		// The superclass sets ready to false when the file cannot be used; every later step is
		// skipped in that case.
		super(new File(selectedRoot, trainModel.getName() + ".fiximm"), true);			
		if (!this.ready) {
			return;
		}
		// Stays false while the layout and listeners are set up, so a constructor that returns
		// early leaves ready false.
		this.ready = false;
		
		// Sets the FixTrainModel member of this presenter
		this.member = trainModel;
		
		// Must run after member is set, because updateGraphicsPanel reads the train model through
		// the panels.
		buildLayout();
		
		// Registers the presenter as listener of the member
		this.member.addChangeListener(this);
		this.member.addValueChangeListener(this);
		this.ready = true;
	}

	/**
	 * creates the FixTrainModel member and its presenter at loading project
	 * @param file the file containing the data
	 */
	public FixTrainImmPresenter(File file) {
		super(file, false);
		if (!this.ready) {
			return;
		}
		this.ready = false;

		// Loads the xml file		
		Element o = Presenter.loadXml(this.file);
		// On a failed load the presenter stays not ready and no member is created.
		if (o==null) return;			// failed		
		
		// Gets the package that has to be assigned the new FixTrainModel
		String packageName = null;
		// A file directly in the project directory belongs to the package named after the project;
		// any other file belongs to the package named after its directory.
		if (file.getParentFile().equals(Presenter.getProjectDirectory())) packageName=getProject().getProjectName();
		else {												// the file has to be in a package directory
			packageName = file.getParentFile().getName();		
		}
		model.Package usedPackage = this.getProject().getPackage(packageName);
		
		// Reads the name of member from the file name
		String s = file.getName();
		int j = s.lastIndexOf('.');
		// Drops only the last extension, so "a.b.fiximm" gives the name "a.b". A file name without
		// a dot makes lastIndexOf return -1 and substring throw.
		String name = s.substring(0, j);
		
		// Creates the member from the xml file
		this.member = new FixTrainModel(usedPackage, name, o); 
		
		// A member that failed to parse is never added to the package and gets no layout or
		// listeners.
		if (member.getStatus() != Project.CreationStates.OK) return;							// failed
		// Adds the member to the package members list
		usedPackage.addMember(this.member);
		buildLayout();
		member.addChangeListener(this);
		member.addValueChangeListener(this);
		this.ready = true;
	}
	
	final public String getFileNameExtension() {
		return "fiximm";
	}
	@Override public String getPresenterTypeDialogString() {
		return "Fix train model (direct input)";
	}

	@Override public Icon getIcon() {
		return new ImageIcon(FixTrainImmPresenter.class.getResource("/view/resources/fixtrainmodel16.png"));
	}

	/**
	 * Reports the result of the superclass reload.
	 */
	@Override protected boolean reload() {
		return super.reload();
	}

	@Override public void stateChanged(ChangeEvent e) {
		super.stateChanged(e);
	}
	
	@Override public Component getGraphicComponent() {
			return graphicScrollPane;
	}
	
	@Override public FixTrainModel getTrainModel() {
		return (FixTrainModel)member;
	}

	public void validate() {
		((FixTrainModel)member).declareValuesValid();
		updateEnables();		
	}

	/*-------------------------------------------------------------------------------
	 *                            methods for commands
	 */
	public BrakeDistanceChartFrame createBrakeDistChart() {
		return new BrakeDistanceChartFrame(this);
	}
	
	/**
	 * Skipped while the presenter is refreshing its own widgets, so programmatic updates are not
	 * recorded as edits. Only edits that really change a value are pushed to the undo stack.
	 */
	public void setAD_nomValue(int bmi, double value, int index) {
		if (updating) return;
		// The AD_NOM value is addressed only by its deceleration index, so the speed index is -1.
		ChangeBrakeModelValueCommand changeValueCommand = new ChangeBrakeModelValueCommand(this,bmi, BrakeParameter.AD_NOM, value, -1, index); // -1: velo index, not used
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	
	}
	
	public void setT_EB_build_up_nomValue(int bmi, double value) {
		if (updating) return;
		ChangeBrakeModelValueCommand changeValueCommand = new ChangeBrakeModelValueCommand(this,bmi, BrakeParameter.T_EB_BUILDUP, value, -1, -1); // both -1: indices not used
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	}

	public void setAD_K_dryValue(int bmi, double value, int velo_index, int decel_index) {
		if (updating) return;
		ChangeBrakeModelValueCommand changeValueCommand = new ChangeBrakeModelValueCommand(this,bmi, BrakeParameter.AD_K_DRY, value, velo_index, decel_index);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	}

	public void setT_KT_EB_build_upValue(int bmi, double value, int velo_index) {
		if (updating) return;
		ChangeBrakeModelValueCommand changeValueCommand = new ChangeBrakeModelValueCommand(this, bmi, BrakeParameter.KT_EB_BUILDUP, value, velo_index, -1);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	}
	

	public void setK_wetValue(int bmi, double value, int velo_index) {
		if (updating) return;
		// K_WET passes its speed index in the last argument and -1 as the speed index, the reverse
		// of setT_KT_EB_build_upValue.
		ChangeBrakeModelValueCommand changeValueCommand = new ChangeBrakeModelValueCommand(this, bmi, BrakeParameter.K_WET, value, -1, velo_index);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	}

	public void setA_SBValue(int bmi, double value, int velo_index) {
		if (updating) return;
		ChangeBrakeModelValueCommand changeValueCommand = new ChangeBrakeModelValueCommand(this, bmi, BrakeParameter.A_SB, value, -1, velo_index);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	}

	public void setT_SBValue(int bmi, double value) {
		if (updating) return;
		ChangeBrakeModelValueCommand changeValueCommand = new ChangeBrakeModelValueCommand(this, bmi, BrakeParameter.T_SB, value, -1, -1);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);
		}
	}
	
	/* static variable for copy and paste of fix brake models */
	private static FixBrakeModelBL3 clipboardBrakeModel=null;
	
	/**
	 * Asks the user for the brake model index of a new brake model,
	 * proposing the first unused index.
	 * @return the entered index, or -1 if it is not an integer
	 */
	private int refreshUndoRedoTooltips() {
		// Despite its name, this method asks for the bmi of a new brake model.
		JOptionPane pane = new JOptionPane("Define brake model index of new brake model:",
				JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		pane.setWantsInput(true);
		int newBmi=0;
		while (((FixTrainModel) member).getBrakeModelByBmi(newBmi) != null) newBmi++;				
		pane.setInitialSelectionValue(String.valueOf(newBmi));
		JDialog dialog = pane.createDialog(Presenter.mainWindow, "Brake model index input dialog");
		dialog.setVisible(true);
		String value = (String) pane.getInputValue();
		dialog.setVisible(false);
		// Any input that is not an integer, or a closed dialog, becomes -1, which callers reject
		// as negative.
		int bmi = Conversions.string2integer(value, -1);
		return bmi;
	}
	
	/** 
	 * Creates a new standard brake model
	 */
	public void createBrakeModel() {
		int bmi = refreshUndoRedoTooltips();
		if (bmi<0) {
			MainWindow.setStatusText("Brake model index must be a non-negative integer.");
			return;
		}
		// A bmi must be unique within the train model. A duplicate is rejected before any command
		// is created.
		if (((FixTrainModel) member).getBrakeModelByBmi(bmi) != null) {
			MainWindow.setStatusText("A brake model with this index exists already. Choose another brake model index.");
			return;
		}
		FixBrakeModelBL3 newBrakeModel = new FixBrakeModelBL3((FixTrainModel) member,bmi);
		AddBrakeModelCommand command = new AddBrakeModelCommand(this, newBrakeModel);
		EditReturn r = command.execute();
		if (r.code==EditReturn.Editcodes.CHANGED) { 
			addCommand(command);
		}
		this.updateGraphicsPanel();
		updateEnables();
		return;
	}

	/**
	 *  Adds the content of the clipboard with a new bmi (specified interactively), if the user decides
	 */
	@Override public void paste() {
		// first check whether there is something in the clipboard        
		if (FixTrainImmPresenter.clipboardBrakeModel==null) {
			MainWindow.setStatusText("No brake model selected.");
			return;
		}
		// get bmi from user
		int bmi = refreshUndoRedoTooltips();
		if (bmi<0) {
			MainWindow.setStatusText("Brake model index must be a non-negative integer.");
			return;
		}
		if (((FixTrainModel) member).getBrakeModelByBmi(bmi) != null) {
			MainWindow.setStatusText("A brake model with this index exists already. Choose another brake model index.");
			return;
		}			
		// The new model is built from the clipboard model but gets the bmi entered by the user, so
		// the same clipboard content can be pasted several times.
		FixBrakeModelBL3 newBrakeModel = new FixBrakeModelBL3((FixTrainModel) member, bmi, FixTrainImmPresenter.clipboardBrakeModel);
		AddBrakeModelCommand command = new AddBrakeModelCommand(this, newBrakeModel);
		EditReturn r = command.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			this.addCommand(command);
		}
		this.updateGraphicsPanel();
		this.updateEnables();
	}

	@Override public void delete() {
		FixBrakeModelBL3 bmi;
		// The selection is taken from the table of the current result mode only.
		if (getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) bmi=absoluteBrakeModelPanel.getSelectedBrakeModel();
		else bmi=correctionFactorsBrakeModelPanel.getSelectedBrakeModel();
		if (bmi == null) {
			MainWindow.setStatusText("No brake model selected.");
			return;
		}
		RemoveBrakeModelCommand command = new RemoveBrakeModelCommand(this, bmi);
		EditReturn r = command.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) this.addCommand(command);
	}

	/**
	 * The selection is stored in the clipboard before it is deleted, so paste can recreate it. An
	 * empty selection clears the clipboard and deletes nothing.
	 */
	@Override public String cut() {
		if (getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) {
			FixTrainImmPresenter.clipboardBrakeModel=absoluteBrakeModelPanel.getSelectedBrakeModel();
		} else { // correction factor brake mode
			FixTrainImmPresenter.clipboardBrakeModel=correctionFactorsBrakeModelPanel.getSelectedBrakeModel();
		}
		if (FixTrainImmPresenter.clipboardBrakeModel == null) {
			MainWindow.setStatusText("No brake model selected.");
		}
		else { 
			this.delete();
		}
		return "paste fix brake model";
	}
	
	@Override public String copy() {
		if (getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) {
			FixTrainImmPresenter.clipboardBrakeModel=absoluteBrakeModelPanel.getSelectedBrakeModel();
		} else { // correction factor brake mode
			FixTrainImmPresenter.clipboardBrakeModel=correctionFactorsBrakeModelPanel.getSelectedBrakeModel();
		}
		if (FixTrainImmPresenter.clipboardBrakeModel == null) {
			MainWindow.setStatusText("No brake model selected.");
			return null;
		}			
		updateEnables();
		return "paste fix brake model";
	}			

	/*-------------------------------------------------------------------------------
	 *                            other (mostly private) methods
	 */
	protected void updateEnables() {
		// Setting updating blocks the value setters while menus and panels are refreshed. It must
		// be reset at the end, or every later edit is ignored.
		updating = true;  // is set to false at the end
		FixTrainModel t = (FixTrainModel)this.member;
		Presenter.mainWindow.updateFileMenu(true, true, true, true, true, true, true, true, true, true, true);
		boolean selectionActive=false;
		if (this.getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) selectionActive = (absoluteBrakeModelPanel.getSelectedBrakeModel()!=null);
		else selectionActive = (correctionFactorsBrakeModelPanel.getSelectedBrakeModel()!=null);
		Presenter.mainWindow.updateEditMenuFixTrainModelImm(this.canUndo(), this.canRedo(), true, selectionActive, selectionActive, FixTrainImmPresenter.clipboardBrakeModel!=null);
		boolean calculatePossible = false;
		boolean propertiesPossible = false;
		// Calculation is offered only when there are brake models and the values are not yet
		// valid. Properties are offered only once the values are valid.
		if (t.getNBrakeModels()>0 && !t.isValuesValid()) calculatePossible = true;
		if (t.isValuesValid()) propertiesPossible = true;
		Presenter.mainWindow.updateCalcMenuTrainModelImm(calculatePossible, propertiesPossible);
		Presenter.mainWindow.updateExportMenuTrainModelImm(t.getNBrakeModels()>0);
		Presenter.mainWindow.updateViewMenuFixTMImm(true, this.getResultMode());
		updating = false;
	}
	
	@Override protected void updatePropertiesPanel() {
		if (updating) return;
		// add components with these data
		updating = true;
		propertiesPanel.updateDisplayedProperties(this);
		Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel, propertiesPanel);	
		updating = false;
	}

	@Override protected void updateGraphicsPanel() {
		// The updating flag guards against re-entry, because resetting the selections and swapping
		// panels can fire change events back into this presenter.
		if (updating) return;	
		updating = true;
		generalDataPanel.update();
		brakeModelsParamPanel.updateDisplayedProperties();
		absoluteBrakeModelPanel.resetSelections();
		correctionFactorsBrakeModelPanel.resetSelections();
		// Only one result table is shown at a time, the one for the global result mode.
		resultPanel.removeAll();
		// add panel with the result table of the current result mode
		if (FixTrainImmPresenter.getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) {
			resultPanel.add(absoluteBrakeModelPanel);
		} else { // correction factors                      
			resultPanel.add(correctionFactorsBrakeModelPanel);
		}
		graphicScrollPane.getViewport().getView().repaint();
		// The view size is set to the new preferred size so the scroll pane follows the swapped
		// result table.
		graphicScrollPane.getViewport().setViewSize(graphicScrollPane.getViewport().getView().getPreferredSize());
		updating = false;
	}
	
	private void buildLayout() {
		JPanel displayRoot = new JPanel();
		displayRoot.setLayout(new BorderLayout());

		// add topPanel with the general data and the brake model parameters
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, javax.swing.BoxLayout.PAGE_AXIS));
		generalDataPanel = new GeneralTrainDataPanel(this);
		topPanel.add(generalDataPanel);
		// brakeModelsParamPanel is created by the superclass field initializer, so it already
		// exists here.
		topPanel.add(brakeModelsParamPanel);
		topPanel.doLayout();

		displayRoot.add(topPanel, BorderLayout.NORTH);
		
		absoluteBrakeModelPanel = new ResultTablePanel(this,FixTrainPresenter.ResultModes.ABSOLUTE, false, true);
		absoluteBrakeModelPanel.resetSelections();
		correctionFactorsBrakeModelPanel = new ResultTablePanel(this,FixTrainPresenter.ResultModes.CORRECTIONFACTORS, false, true);
		correctionFactorsBrakeModelPanel.resetSelections();
		resultPanel = new JPanel(new BorderLayout());
		displayRoot.add(resultPanel, BorderLayout.CENTER);
		this.graphicScrollPane = new GraphicScrollPane(this);
		graphicScrollPane.setViewComponent(displayRoot);

		// Both result panels must exist before this call, because updateGraphicsPanel uses them
		// and resultPanel.
		updateGraphicsPanel();
	}

}
