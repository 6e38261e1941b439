package presenter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FlexibleTrain.FlexibleTrainModelBL3;
import model.Project;
import model.Project.CreationStates;

import org.jdom2.Element;

import view.BrakeDistanceChartFrame;
import view.FlexTmBrakeModelPanel;
import view.FlexibleTrainDataPanel;
import view.GeneralTrainDataPanel;
import view.GraphicScrollPane;

public class FlexibleTrainModelPresenter extends TrainModelPresenter {

	private GeneralTrainDataPanel generalDataPanel;
	private FlexibleTrainDataPanel flexibleDataPanel;
	private FlexTmBrakeModelPanel flexBrakeModelPanel;
	private GraphicScrollPane graphicScrollPane;       // big scroll pane with graphic components

	/**
	 * creates the FlexibleTrainModelPresenter in the case of a new member
	 * @param trainModel the new member being added
	 * @param selectedRoot the directory in which the train model is added
	 */
	public FlexibleTrainModelPresenter(FlexibleTrainModelBL3 trainModel, File selectedRoot) {
		super(new File(selectedRoot, trainModel.getName() + ".flex"), true);			
		if (!this.ready) {
			return;
		}
		this.ready = false;
		
		// Sets the train model member of this presenter
		this.member = trainModel;
		// In this class, refreshUndoRedoTooltips builds the layout. It must run before any panel
		// update, because the panels are created there.
		this.refreshUndoRedoTooltips();
		
		// Registers the presenter as listener of the member
		this.member.addChangeListener(this);
		this.ready = true;
	}

	/**
	 * creates the FlexibleTrainModel member and its presenter at loading project
	 * @param file the file containing the data
	 */
	public FlexibleTrainModelPresenter(File file) {
		super(file, false);
		if (!this.ready) {
			return;
		}
		this.ready = false;

		// Loads the xml file		
		Element o = Presenter.loadXml(this.file);
		if (o==null) return;			// failed		
		
		// Gets the package that has to be assigned the new train model
		String packageName = null;
		if (file.getParentFile().equals(Presenter.getProjectDirectory())) packageName=getProject().getProjectName();
		else {												// the file has to be in a package directory
			packageName = file.getParentFile().getName();		
		}
		model.Package usedPackage = this.getProject().getPackage(packageName);
		
		// Reads the name of member from the file name
		String s = file.getName();
		// Drops only the last extension. A file name without a dot makes substring throw.
		int j = s.lastIndexOf('.');
		String name = s.substring(0, j);
		
		// Creates the member from the xml file
		this.member = new FlexibleTrainModelBL3(usedPackage, name, o); 
		
		// A member that failed to parse is neither laid out nor added to its package, and the
		// presenter stays not ready.
		if (member.getStatus() != Project.CreationStates.OK) return;							// failed
		this.refreshUndoRedoTooltips();
		// Adds the member to the package members list
		usedPackage.addMember(this.member);
		
		member.addChangeListener(this);
		this.ready = true;
	
	}
	
	/**
	 * Builds the panels displayed for the train model.
	 */
	private void refreshUndoRedoTooltips() {
		JPanel displayRoot = new JPanel();
		displayRoot.setLayout(new BorderLayout());

		// add topPanel with the data panels
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, javax.swing.BoxLayout.PAGE_AXIS));
		generalDataPanel = new GeneralTrainDataPanel(this);
		flexibleDataPanel = new FlexibleTrainDataPanel(this);
		flexBrakeModelPanel=new FlexTmBrakeModelPanel(this);
		// The brake model panel is hidden until a calculation has made the values valid.
		flexBrakeModelPanel.setVisible(false);
		topPanel.add(generalDataPanel);
		topPanel.add(flexibleDataPanel);
		topPanel.add(flexBrakeModelPanel);
		topPanel.doLayout();
		displayRoot.add(topPanel, BorderLayout.NORTH);
		this.graphicScrollPane = new GraphicScrollPane(this);
		graphicScrollPane.setViewComponent(displayRoot);				
		// The vertical scroll bar is never shown for this view.
		graphicScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	}
	
	final public String getFileNameExtension() {
		return "flex";
	}
	@Override public String getPresenterTypeDialogString() {
		return "Flexible train model";
	}

	@Override public Icon getIcon() {
		// The icon resource is looked up through FixTrainCombPresenter's class, which resolves the
		// same absolute path.
		return new ImageIcon(FixTrainCombPresenter.class.getResource("/view/resources/flexibletrainmodel16.png"));
	}
	@Override public Component getGraphicComponent() {
			return graphicScrollPane;
	}
	
	@Override public FlexibleTrainModelBL3 getTrainModel() {
		return (FlexibleTrainModelBL3)member;
	}

	/**
	 * Edit operations do nothing for flexible train models, and a null return means there is
	 * nothing to paste.
	 */
	@Override public String cut() {
		return null;
	}

	@Override public void delete() {
	}

	@Override public String copy() {
		return null;
	}

	@Override public void paste() {	
	}

	/**
	 * starts the calculation
	 */
	public void calc() {
		// A recalculation is not an undoable command; only the menus and the display are refreshed
		// afterwards.
		getTrainModel().calcNominalModels();
		this.updateEnables();
		this.updateGraphicsPanel();
	}
	
	/**
	 * called when a string parameter is changed in the flex train model file panel
	 * @param paramName the changed parameter
	 * @param newValue the new value
	 */
public void trainModelStringValueChanged(FlexibleTrainModelPresenter.FlexibleTrainModelStringValues paramName, String newValue) {
		
		if (updating) return;
		FlexibleTrainModelCommand changeValueCommand = new FlexibleTrainModelCommand(this,this, paramName, newValue);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);		
		}
	}

	/**
	 * called when a boolean parameter is changed in the flex train model file panel
	 * @param checkboxName the changed checkbox
	 * @param newValue the new value
	 */
	public void trainModelCheckboxValueChanged(FlexibleTrainModelPresenter.FlexibleTrainModelCheckboxes checkboxName, boolean newValue) {
			
		if (updating) return;
		FlexibleTrainModelCommand changeValueCommand = new FlexibleTrainModelCommand(this,this, checkboxName, newValue);
		EditReturn r = changeValueCommand.execute();
		if (r.code == EditReturn.Editcodes.CHANGED) {
			addCommand(changeValueCommand);		
		}
	}
	
	@Override void updateEnables() {
		Presenter.mainWindow.updateFileMenu(true, true, true, true, true, true, true, true, true, true, true);
		Presenter.mainWindow.updateEditMenuBasic(canUndo(), canRedo());
		// Calculation and properties are mutually exclusive, depending on whether the values are
		// valid.
		Presenter.mainWindow.updateCalcMenuTrainModelFlex(!getTrainModel().isValuesValid(), getTrainModel().isValuesValid());
	}
	
	@Override void updatePropertiesPanel() {
		if (updating) return;
		// add components with these data
		updating = true;
		this.propertiesPanel.updateDisplayedProperties(this);
		Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel, propertiesPanel);	
		updating = false;
	}

	/**
	 * Unlike the fix presenter, this method has no updating guard.
	 */
	@Override void updateGraphicsPanel() {
		this.generalDataPanel.update();
		this.flexibleDataPanel.update();
		if (getTrainModel().isValuesValid()) {
			this.flexBrakeModelPanel.updateDisplayedProperties();
			this.flexBrakeModelPanel.setVisible(true);
		} else this.flexBrakeModelPanel.setVisible(false);
		this.graphicScrollPane.revalidate();
	}
	
	public BrakeDistanceChartFrame createBrakeDistChart() {
		return new BrakeDistanceChartFrame(this);
	}
	

	public enum FlexibleTrainModelCheckboxes {
		/**
		 * The index passed to the constructor is not stored.
		 */
		ADH_IND_BRAKES(0);

		FlexibleTrainModelCheckboxes(int index) {
		}
	}

	public enum FlexibleTrainModelStringValues {
		/**
		 * The index passed to the constructor is not stored.
		 */
		BRAKE_PERCENTAGE(0);

		FlexibleTrainModelStringValues(int index) {
		}
	}
}
