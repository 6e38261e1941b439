/*
 * Presenter for a combined fixed train model that shows the FixTrainModelComb held in member in
 * three tabs: the brake failure master table with train data panels, the result tables, and the
 * brake model index sections. Edits from panels, tables and the edit menu become command objects
 * that run against the model; a command is pushed onto the undo stack only when it reports a
 * change. The shared updating flag stops refreshes from re-entering each other and stops widget
 * updates from being recorded as user edits. selectedModel links the table row selection, the
 * properties panel and cut/copy/delete. Each constructor must finish initComponents before it sets
 * ready, and calc rebuilds the brake models and the result panels.
 */
package presenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixTrainComb.BrakeFailureModel;
import model.FixTrainComb.FixTrainModelComb;
import model.FixTrainComb.FixTrainModelComb.EntryModes;
import model.FixTrainModel;
import model.IValueChangeListener;
import model.Project;
import model.Project.CreationStates;

import org.jdom2.Element;

import view.BrakeDistanceChartFrame;
import view.FixTmCombBrakeFailurePanel;
import view.FixTmCombMasterBrakeModelPanel;
import view.GeneralTrainDataPanel;
import view.GraphicScrollPane;
import view.MainWindow;
import view.TextOutput;
import view.TextOutput.TextCategories;

/**
 * Registered on its own member as both change and value-change listener; stateChanged also
 * receives events from the master table's row header viewport, so it runs on vertical scrolling as
 * well as on tab switches.
 */
public class FixTrainCombPresenter extends FixTrainPresenter implements
		IValueChangeListener {

	// user-relevant values
	// BFM columns,		    NAME   ,   q   ,   dAD0,   dAD1,   dAD2,   dAD3,   dAD4,   dAD5,   dAD6  , T_EB   , NETrain, States,  Includes, ADH, SB
	public static final String[] bfmValueNamesDEC = {"Name", "q", "\u0394 AD0", "\u0394 AD1", "\u0394 AD2", "\u0394 AD3", "\u0394 AD4", "\u0394 AD5", "\u0394 AD6", "\u0394 T_EB_bup", "El./train", "States", "Inclusions", "Adh Ind", "Low Adh", "SB"};
	/**
	 * Both label arrays hold 16 entries in the same order as the bfmvalues enum and differ only in
	 * entries 2 to 8 (AD versus BF), so a column index names the same field in either array.
	 */
	public static final String[] bfmValueNamesBF = {"Name", "q", "\u0394 BF0", "\u0394 BF1", "\u0394 BF2", "\u0394 BF3", "\u0394 BF4", "\u0394 BF5", "\u0394 BF6", "\u0394 T_EB_bup", "El./train", "States", "Inclusions", "Adh Ind", "Low Adh", "SB"};

	// Color data
	static final Color darkGrayColor = Color.DARK_GRAY;
	static final Color blueColor = Color.BLUE;
	static final Color yellowColor = Color.YELLOW;

	// static holder
	private static BrakeFailureModel clipboardModel = null;
	/**
	 * Static, so every presenter shares one value, and each initComponents call overwrites it with
	 * a width measured from a sample cell; 10 is used only before the first measurement.
	 */
	private static int columnCharWidth = 10; // width defined as one char

	// instance variables
	DecimalFormat noExpFormat13 = Presenter.NoExpFormat_1_3;
	DecimalFormat noExpFormat5 = Presenter.NoExpFormat_to5_1;

	/**
	 * Tab index 0 is the master table, 1 the results and 2 the index sections; updateEnables,
	 * updatePropertiesPanel and updateGraphicsPanel all branch on these indices.
	 */
	private FixTrainCombTabs tabbedPane  = null;

	// tab scroll panes
	GraphicScrollPane masterScrollPane;
	GraphicScrollPane resultScrollPane;
	GraphicScrollPane indexScrollPane;

	// tab panel 1
	BrakeFailureModel selectedModel = null;

	/**
	 * Replaced by the measured height of a sample cell in initComponents; both master tables and
	 * the sections table are given this height so their rows line up.
	 */
	private int rowHeight = 10;

	private CombTabPanel masterTabPanel = null;
	GeneralTrainDataPanel trainDataPanel = null;
	FixTmCombMasterBrakeModelPanel masterBrakePanel = null;
	private JScrollPane masterTableScroll = null;
	private JTable masterTable = null;
	// two tables for scrolling
	JTable headerTable = null;
	/**
	 * One model backs both headerTable and masterTable, so one fireTableDataChanged refreshes
	 * both.
	 */
	private BrakeFailureTableModel masterTableModel = null;
	/**
	 * The selection model of masterTable, later also given to headerTable so that selecting a row
	 * in either table selects it in both.
	 */
	private ListSelectionModel selectionModel = null;

	// menu properties panel
	private FixTmCombBrakeFailurePanel brakeFailurePanel = null;

	private ProgressMonitor progressMonitor;

	// tab panel 2; contains tables withing
	private JPanel resultPanel = null;
	/**
	 * Created in initComponents and created again by each calc, so the results tab always has a
	 * panel to show, even before the first calculation.
	 */
	private ResultTablePanel absoluteResultPanel;
	private ResultTablePanel correctionResultPanel;

	// tab panel 3
	private CombTabPanel indexTabPanel = null;
	SectionsPanel sectionsPanel = null;
	private JScrollPane sectionsScroll = null;
	private JTable sectionsTable = null;
	private SectionsTableModel sectionsModel = null;

	// constructor for new member
	public FixTrainCombPresenter(FixTrainModelComb member, File parentDirectory) {
		// The base constructor clears ready on failure; every early return below leaves it
		// false, so callers must check it.
		super(new File(parentDirectory, member.getName() + ".fixcomb"), true);
		// If the base constructor failed, skip everything; ready stays false.
		if (!ready)
			return;
		// ready is held false until setup below completes, so an object left half-built by an
		// exception is not reported as ready.
		ready = false;
		this.member = member;

		// create default BrakeFailureModels for regenerative/ElMag/EddyCurrent/EP brake contributions
		BrakeFailureModel regenerativeModel = new BrakeFailureModel(member);
		// The four fixed models use exact names that the reload constructor looks up with
		// getBrakeComponentModel; renaming one here would make every later reload warn about it as
		// missing. Being fixed makes delete refuse them.
		regenerativeModel.setName("Regenerative Brakes");
		regenerativeModel.setNperTrain(0);
		regenerativeModel.setFixed(true);
		member.addBrakeComponentModel(regenerativeModel);

		BrakeFailureModel magneticShoesModel = new BrakeFailureModel(member);
		magneticShoesModel.setName("Magnetic Shoes Brakes");
		magneticShoesModel.setNperTrain(0);
		magneticShoesModel.setFixed(true);
		member.addBrakeComponentModel(magneticShoesModel);

		BrakeFailureModel eddyCurrentModel = new BrakeFailureModel(member);
		eddyCurrentModel.setName("Eddy Current Brakes");
		eddyCurrentModel.setNperTrain(0);
		eddyCurrentModel.setFixed(true);
		member.addBrakeComponentModel(eddyCurrentModel);

		BrakeFailureModel epControlModel = new BrakeFailureModel(member);
		epControlModel.setName("EP brake control");
		epControlModel.setNperTrain(0);
		epControlModel.setFixed(true);
		member.addBrakeComponentModel(epControlModel);

		// Components are built only after the default models are added, so the tables see all four
		// rows from the start.
		initComponents();
		this.member.addChangeListener(this);
		this.member.addValueChangeListener(this);
		ready = true; // signals ctor completed successfully
	}

	// constructor for reload of member
	public FixTrainCombPresenter(File file) {
		super(file, false);
		if (!ready)
			return;
		ready = false;

		// load member
		Element xml = Presenter.loadXml(this.file);
		// A file that cannot be parsed ends construction with ready false and no member
		// registered.
		if (xml == null)
			return;
		String trainModelName;
		// A file directly in the project directory belongs to the package named after the project;
		// otherwise its parent folder name is the package name, e.g. project/Trains/X.fixcomb goes
		// to package "Trains".
		if (file.getParentFile().equals(Presenter.getProjectDirectory()))
			trainModelName = getProject().getProjectName(); // in root directory
		else
			trainModelName = file.getParentFile().getName();
		model.Package myPackage = getProject().getPackage(
				trainModelName);
		String fileName = file.getName();
		// The member name is the file name without its last extension, so "X.fixcomb" gives "X".
		int dot = fileName.lastIndexOf('.');
		String baseName = fileName.substring(0, dot);
		member = new FixTrainModelComb(myPackage, baseName, xml);
		// A model that loaded with errors is not added to the package, and ready stays false.
		if (member.getStatus() != Project.CreationStates.OK)
			return;

		// check for mandatory BrakeFailureModels for regenerative/EP/EddyCurrent brake contributions, else warn
		BrakeFailureModel eddyCurrentModel = ((FixTrainModelComb) member).getBrakeComponentModel("Eddy Current Brakes");
		if (eddyCurrentModel == null)
			TextOutput.addText("Warning: No brake failure model named 'Eddy Current Brakes' found.\n"
							+ "Models not in line with Subset 119.", TextOutput.TextCategories.Warning);
		else
			eddyCurrentModel.setFixed(true);

		BrakeFailureModel regenerativeModel = ((FixTrainModelComb) member).getBrakeComponentModel("Regenerative Brakes");
		if (regenerativeModel == null)
			TextOutput.addText("Warning: No brake failure model named 'Regenerative Brakes' found.\n"
							+ "Models not in line with Subset 034/119.", TextOutput.TextCategories.Warning);
		else
			regenerativeModel.setFixed(true);

		BrakeFailureModel magneticShoesModel = ((FixTrainModelComb) member).getBrakeComponentModel("Magnetic Shoes Brakes");
		if (magneticShoesModel == null)
			TextOutput.addText("Warning: No brake failure model named 'Magnetic Shoes Brakes' found.\n"
							+ "Models not in line with Subset 034/119.", TextOutput.TextCategories.Warning);
		else
			magneticShoesModel.setFixed(true);

		BrakeFailureModel epControlModel = ((FixTrainModelComb) member).getBrakeComponentModel("EP brake control");
		if (epControlModel == null)
			TextOutput.addText("Warning: No brake failure model named 'EP brake control' found.\n"
							+ "Models not in line with Subset 034/119.", TextOutput.TextCategories.Warning);
		else
			epControlModel.setFixed(true);

		// The member joins its package only after every check above has passed.
		myPackage.addMember(member);
		initComponents();
		member.addChangeListener(this);
		member.addValueChangeListener(this);
		ready = true; // signals ctor completed successfully
	}

	@Override
	public final String getFileNameExtension() {
		return "fixcomb";
	}

	@Override
	public String getPresenterTypeDialogString() {
		return "Fix train model";
	}

	@Override
	public Icon getIcon() {
		return new ImageIcon(FixTrainCombPresenter.class.getResource("/view/resources/fixtrainmodel16.png"));
	}

	@Override
	protected boolean reload() {
		boolean success = super.reload();
		// set selection to none
		setSelectedModel((BrakeFailureModel) null);
		return success;
	}

	// listens to tabs; called when selecting another tab or vertical scroll bar; paints respective entries
	@Override
	public void stateChanged(ChangeEvent e) {
		// Editing brake failure models is offered only on tab 0, so leaving that tab drops the
		// selection before the base class and the menus react.
		if (tabbedPane.getSelectedIndex() != 0) {
			// reset selection to none
			setSelectedModel((BrakeFailureModel) null);
		}
		super.stateChanged(e);
		updateEnables();
	}

	// reaction to document change event
	public final void setBFMDescription(BrakeFailureModel member,
			DocumentEvent e) {
		String text;
		try {
			// The whole document text is taken as the new description; if it cannot be read, the
			// event is ignored.
			text = e.getDocument().getText(0, e.getDocument().getLength());
		} catch (BadLocationException e1) {
			return;
		}
		// Read before execute so the description from before this keystroke is kept for undo.
		String oldDescription = member.getDescription();
		ChangeDescriptionCommand command = new ChangeDescriptionCommand(this,
				this, member, text);

		// A command returning CHANGED_NO_UNDO is not simply dropped: typing goes on into the
		// top-of-stack command when that is a description command of this same presenter, so one
		// undo reverts the whole run of typing.
		if (command.execute().code == EditReturn.Editcodes.CHANGED_NO_UNDO) {
			// if the current command is a ChangeDescriptionCommand
			// of this presenter, just update it; else add new one
			Command current = getCurrentCommand();
			if (current instanceof ChangeDescriptionCommand) {
				ChangeDescriptionCommand cmdChangeDescription = (ChangeDescriptionCommand) current;
				if (cmdChangeDescription.memberPresenter == this) {
					cmdChangeDescription.text = text;
					return;
				}
			}
			// A new undo entry is made only when the top command belongs to another kind of edit
			// or another presenter; it carries the description from before this keystroke.
			command.oldDescription = oldDescription;
			addCommand(command);
		}
	}

	@Override
	public Component getGraphicComponent() {
		return tabbedPane;
	}

	/**
	 * Any mode other than DECELERATIONS, null included, maps to the model's BRAKE_FORCES mode;
	 * both panels are then refreshed to show the other set of columns and fields.
	 */
	public void setDataEntryMode(FixTrainCombPresenter.entryModes mode) {
		if (mode == FixTrainCombPresenter.entryModes.DECELERATIONS) {
			((FixTrainModelComb) member)
					.setEntryMode(FixTrainModelComb.EntryModes.DECELERATION);
		} else {
			((FixTrainModelComb) member)
					.setEntryMode(FixTrainModelComb.EntryModes.BRAKE_FORCES);
		}
		updatePropertiesPanel();
		updateGraphicsPanel();
	}

	public FixTrainCombPresenter.entryModes getDataEntryMode() {
		if (((FixTrainModelComb) member).getEntryMode() == FixTrainModelComb.EntryModes.DECELERATION)
			return FixTrainCombPresenter.entryModes.DECELERATIONS;
		else
			return FixTrainCombPresenter.entryModes.BRAKE_FORCES;
	}

	// wrapper methods for getting data
	@Override
	public FixTrainModelComb getTrainModel() {
		return (FixTrainModelComb) member;
	}

	public ArrayList getSortedBrakeFailureNamesList() {
		return ((FixTrainModelComb) member).getSortedBrakeFailureNamesList();
	}

	/**
	 * Builds a fresh list with one brake model index per brake model, in model order, so callers
	 * may change it without touching the model.
	 */
	public ArrayList getBMIList() { // returns a new list
		FixTrainModel model = getTrainModel();
		int nBrakeFailures = model.getNBrakeModels();
		ArrayList<Integer> ret = new ArrayList<Integer>(nBrakeFailures);
		for (int i = 0; i < nBrakeFailures; i++) {
			ret.add(model.getBrakeModel(i).getBrakeModelIndex());
		}
		return ret;
	}

	// Edit panel methods
	@Override
	public String cut() {
		if (selectedModel == null) {
			MainWindow.setStatusText("No brake failure model selected.");
			return null;
		}
		clipboardModel = selectedModel.duplicate();
		delete();
		return "paste brake failure model";
	}

	@Override
	public void delete() {
		if (selectedModel == null) {
			MainWindow.setStatusText("No brake failure model selected.");
			return;
		}
		if (selectedModel.isFixed()) {
			MainWindow.setStatusText("Cannot delete fixed brake failure model.");
			return;
		}
		DeleteBrakeFailureCommand command = new DeleteBrakeFailureCommand(this,
				this, selectedModel);
		EditReturn ret = command.execute();
		if (ret.code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	@Override
	public String copy() {
		// Fills the clipboard, then updateEverything refreshes the menus so paste becomes enabled.
		clipboardModel = selectedModel.duplicate();
		updateEverything();
		return "paste brake failure model";
	}

	@Override
	public void paste() {
		if (clipboardModel == null)
			return;
		// Each paste duplicates the clipboard again, so pasting twice adds two separate models.
		// The copy is unfixed so it can be deleted later, and it is attached to this member
		// because the clipboard may have been filled from another presenter.
		BrakeFailureModel aNewModel = clipboardModel.duplicate();
		aNewModel.setFixed(false);
		aNewModel.setProjectMember((FixTrainModelComb) member);
		AddBrakeFailureCommand command = new AddBrakeFailureCommand(this, this,
				aNewModel);
		EditReturn ret = command.execute();
		if (ret.code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	// toolbar methods
	public void createBrakeFailureModel() {
		FixTrainModelComb model = (FixTrainModelComb) member;
		BrakeFailureModel newBFM = new BrakeFailureModel(model);
		AddBrakeFailureCommand command = new AddBrakeFailureCommand(this, this,
				newBFM);
		EditReturn ret = command.execute();
		if (ret.code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	public void calc() {

		MainWindow.setStatusText("");
		TextOutput.clearScreen();
		progressMonitor = new ProgressMonitor(Presenter.mainWindow,
				"Evaluation...", member.getName() + ":");
		// createBrakeModels returns the number of models built, or a negative value on failure; on
		// failure the earlier result panels stay unchanged. A return of 3 prints "3 brake models
		// created."
		int nAdhTypes = ((FixTrainModelComb) member).createBrakeModels(progressMonitor);
		if (nAdhTypes < 0) {
			MainWindow.setStatusText("Could not calculate brake models.");
			return;
		}
		TextOutput.addText(Integer.toString(nAdhTypes) + " brake models created.", TextOutput.TextCategories.Info);
		// The result panels are created again so they are built from the newly calculated brake
		// models before the graphics panel shows one of them.
		absoluteResultPanel = new ResultTablePanel(this, FixTrainPresenter.ResultModes.ABSOLUTE, true, false);
		correctionResultPanel = new ResultTablePanel(this, FixTrainPresenter.ResultModes.CORRECTIONFACTORS, true, false);
		updateSectionsPanel();
		updateGraphicsPanel();
		updateEnables();
	}

	public BrakeDistanceChartFrame createBrakeDistChart() {
		return new BrakeDistanceChartFrame(this);
	}

	public void brakeFailureStringValueChanged(
			FixTrainCombPresenter.BrakeFailureStringValues value, String newValue) {
		// updating is true while panels push model values into their widgets; the early return
		// stops those widget events from being recorded as user edits. Nothing is changed when no
		// brake failure model is selected.
		if (updating)
			return;
		if (selectedModel == null)
			return;
		ChangeBrakeFailureValueCommand command = new ChangeBrakeFailureValueCommand(
				this, this, selectedModel, value, newValue);
		if (command.execute().code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	/**
	 * Variant for values held per position, such as one of the seven deceleration entries, where
	 * index chooses the entry to change.
	 */
	public void brakeFailureStringValueChanged(
			FixTrainCombPresenter.BrakeFailureStringValues value, String newValue, int index) {
		if (updating)
			return;
		if (selectedModel == null)
			return;
		ChangeBrakeFailureValueCommand command = new ChangeBrakeFailureValueCommand(
				this, this, selectedModel, value, newValue, index);
		if (command.execute().code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	public void brakeFailureBoolValueChanged(
			FixTrainCombPresenter.BrakeFailureBoolValues value, boolean newValue) {
		if (updating)
			return;
		if (selectedModel == null)
			return;
		ChangeBrakeFailureValueCommand command = new ChangeBrakeFailureValueCommand(
				this, this, selectedModel, value, newValue);
		if (command.execute().code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	/**
	 * The whole new selection list replaces the model's options or inclusions in one undoable
	 * command.
	 */
	public void brakeFailureListSelectionChanged(
			FixTrainCombPresenter.BrakeFailureListValues value, List newSelection) {
		if (updating)
			return;
		if (selectedModel == null)
			return;
		ChangeBrakeFailureValueCommand command = new ChangeBrakeFailureValueCommand(
				this, this, selectedModel, value, newSelection);
		if (command.execute().code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	/**
	 * Train model values belong to the member itself, so unlike the brake failure methods this
	 * needs no selected model.
	 */
	public void trainModelStringValueChanged(
			FixTrainCombPresenter.FixTrainModelStringValues type, String value) {
		if (updating)
			return;
		ChangeTrainModelValueCommand command = new ChangeTrainModelValueCommand(
				this, this, type, value);
		if (command.execute().code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	public void trainModelStringValueChanged(
			FixTrainCombPresenter.FixTrainModelStringValues type, String value, int index) {
		if (updating)
			return;
		ChangeTrainModelValueCommand command = new ChangeTrainModelValueCommand(
				this, this, type, value, index);
		if (command.execute().code == EditReturn.Editcodes.CHANGED)
			addCommand(command);
	}

	public int getTrainModelPrefix(){
		return ((FixTrainModelComb) member).getTrainModelPrefix();
	}

	public double getTrainMass(){
		return ((FixTrainModelComb) member).getTrainMass();
	}

	public double getTrainRotMass(){
		return ((FixTrainModelComb) member).getRotMass();
	}

	// helper methods
	@Override
	protected void updateEnables() {
		// updating is set while menus are rebuilt, so listener callbacks set off by menu changes
		// are ignored by the value-change methods. Unlike the other update methods, this one runs
		// even when updating is already true.
		updating = true;
		Presenter.mainWindow.updateFileMenu(true, true, true, true, true, true,
				true, true, true, true, true);
		boolean valuesOK = ((FixTrainModelComb) member).isValuesValid();
		// On tab 0 the edit menu follows undo/redo state, the selection and the clipboard; the
		// results and sections tabs disable editing, and only the results tab enables the view
		// menu's result-mode choice.
		if (tabbedPane.getSelectedIndex() == 0) {
			Presenter.mainWindow.updateEditMenuFixTrainModelComb(canUndo(),
					canRedo(), true, // edit allowed
					(selectedModel != null),	// brake failure selected
					(selectedModel != null),	// brake failure cutable
					(clipboardModel != null));
			Presenter.mainWindow.updateViewMenuFixTMComb(false, getResultMode());
		}
		// table entries
		else if (tabbedPane.getSelectedIndex() == 1) {
			Presenter.mainWindow.updateEditMenuFixTrainModelComb(false, false,
					false, false, false, false);
			Presenter.mainWindow.updateViewMenuFixTMComb(true, getResultMode());
		}
		// sections entries
		else {
			Presenter.mainWindow.updateEditMenuFixTrainModelComb(false, false,
					false, false, false, false);
			Presenter.mainWindow.updateViewMenuFixTMComb(false, getResultMode());
		}
		// Export and the second calc-menu flag depend on isValuesValid, so invalid input blocks
		// export on every tab.
		Presenter.mainWindow
				.updateExportMenuTrainModelComb(valuesOK);
		Presenter.mainWindow.updateCalcMenuTrainModelComb(true, valuesOK);
		updating = false;
	}

	@Override
	protected void updatePropertiesPanel() {
		if (updating)
			return;
		updating = true;
		// The brake failure panel replaces the properties panel only on tab 0 with a model
		// selected; in every other case the standard properties panel is put back beside the
		// members tree.
		if (tabbedPane.getSelectedIndex() == 0 && (selectedModel != null)) {
			// when bfm is selected, display menu as properties
			brakeFailurePanel.updateDisplayedProperties(selectedModel);
			Presenter.mainWindow.setPropertiesPanel(brakeFailurePanel);
		} else { // otherwise: (re-)insert standard properties panel
			propertiesPanel.updateDisplayedProperties(this);
			Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel,
					propertiesPanel);
		}
		updating = false;
	}

	@Override
	protected void updateGraphicsPanel() {
		if (updating)
			return;
		updating = true;
		boolean valuesOK = ((FixTrainModelComb) member).isValuesValid();
		// Invalid values disable the results and index tabs, so the user cannot switch to results
		// built from invalid input.
		if (!valuesOK) {
			// deactivate Graphics and Index panel
			tabbedPane.setEnabledAt(1, false);
			tabbedPane.setEnabledAt(2, false);
		} else {
			tabbedPane.setEnabledAt(1, true);
			tabbedPane.setEnabledAt(2, true);
		}

		switch (tabbedPane.getSelectedIndex()) {
		case 0: // refresh both tables
			trainDataPanel.update();
			masterBrakePanel.updateDisplayedProperties(this);
			// Both tables get the same row height so the frozen name and q columns stay level with
			// the scrolling columns.
			headerTable.setRowHeight(rowHeight);
			masterTable.setRowHeight(rowHeight);
			masterTabPanel.revalidate();
			masterScrollPane.getViewport().getView().repaint();
			// need to repaint and resize whole viewer
			masterScrollPane.getViewport().setViewSize(
					masterScrollPane.getViewport().getView().getPreferredSize());
			break;
		case 1: // refresh both tables
			// adjusting resultPanel if graphics component changes
			resultPanel.removeAll();
			absoluteResultPanel.resetSelections();
			correctionResultPanel.resetSelections();
			if (getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE) {
				resultPanel.add(absoluteResultPanel);
			} else {
				resultPanel.add(correctionResultPanel);
			}
			resultScrollPane.getViewport().getView().repaint();
			resultScrollPane.getViewport().setViewSize(
					resultScrollPane.getViewport().getView().getPreferredSize());
			resultPanel.revalidate();
			break;
		case 2: // rebuild and repaint the sections table
			updateSectionsPanel();
			break;
		}
		tabbedPane.revalidate();
		updating = false;
	}

	// selects the brake failure model of the selected table row
	final void refreshUndoRedoTooltips() {
		// A row index at or past the number of brake component models selects nothing, as does no
		// selected row; the menus and properties panel then follow the new selection.
		int selectedRow = masterTable.getSelectedRow();
		if (selectedRow < 0) {
			setSelectedModel((BrakeFailureModel) null);
		} else {
			if (selectedRow >= ((FixTrainModelComb) member)
					.getNBrakeComponentsModels()) {
				setSelectedModel((BrakeFailureModel) null);
			} else {
				setSelectedModel(((FixTrainModelComb) member)
						.getBrakeComponentModel(selectedRow));
			}
		}
		updateEnables();
		updatePropertiesPanel();
	}

	// refreshes the master table after a brake failure model was added or removed
	final void updateView() {
		// Both tables share this model, so both redraw; updateGraphicsPanel then updates row
		// heights and the viewport size.
		masterTableModel.fireTableDataChanged();
		updateGraphicsPanel();
	}

	final void setSelectedModel(BrakeFailureModel model) {
		selectedModel = model;
		if (model != null) {
			// The table row equals the model's index in the member's list; a model not in that
			// list clears the table selection instead of selecting a wrong row.
			int selectedRow = ((FixTrainModelComb) member)
					.getBrakeComponentModelIdx(selectedModel);
			if (selectedRow < 0)
				masterTable.clearSelection();
			else
				masterTable.setRowSelectionInterval(selectedRow, selectedRow);
		} else
			masterTable.clearSelection();
		// updateEverything runs last, so menus and panels are refreshed from the selection just
		// set.
		updateEverything();
	}

	private void initComponents() {
		// init properties window menu
		brakeFailurePanel = new FixTmCombBrakeFailurePanel(this);

		// init table: table globals
		masterTableModel = new BrakeFailureTableModel(this);
		BrakeFailureCellRenderer cellRenderer = new BrakeFailureCellRenderer(
				this);

		// init table headers
		headerTable = new JTable();

		// Automatic column creation is turned off below so that only the columns added later
		// appear in each table: the first two in headerTable and the rest in masterTable.
		headerTable.setDefaultRenderer(String.class, cellRenderer);

		// set table model and properties
		headerTable.setAutoCreateColumnsFromModel(false); // need own pre-sized
														  // columns
		headerTable.setModel(masterTableModel);
		headerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		headerTable.setRowSelectionAllowed(true);
		headerTable.setColumnSelectionAllowed(false);
		headerTable.setFillsViewportHeight(false);

		// init table
		masterTable = new JTable();

		masterTable.setDefaultRenderer(String.class, cellRenderer);

		// set table model and properties
		masterTable.setAutoCreateColumnsFromModel(false); // need own pre-sized
														  // columns
		masterTable.setModel(masterTableModel);
		masterTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		masterTable.setRowSelectionAllowed(true);
		masterTable.setColumnSelectionAllowed(false);
		masterTable.setFillsViewportHeight(false);

		// derive char width and row height from a sample cell
		Component titleRenderer = cellRenderer.getTableCellRendererComponent(
				masterTable, "00000.0000", true, true, -1, -1);
		// The sample is ten characters wide, so the width per character is its width divided by
		// 10, plus 1 to round up; a preferred width of 83 gives 83/10 + 1 = 9 pixels, and a column
		// with width factor 4 becomes 36 pixels wide.
		columnCharWidth = titleRenderer.getPreferredSize().width / 10 + 1;
		rowHeight = titleRenderer.getPreferredSize().height;

		TableColumnModel headerColumnModel = headerTable.getColumnModel();
		TableColumn column;
		// Columns 0 and 1 (name and q) go into headerTable, which is set below as the row header,
		// so they stay in view while the other columns scroll; each TableColumn keeps its model
		// index, so data still comes from the shared model.
		for (int i = 0; i < 2; i++) {
			column = new TableColumn(i, columnCharWidth
					* BrakeFailureTableModel.columnWidthFactor(i));
			column.setHeaderValue(masterTableModel.getColumnName(i));
			column.setResizable(false);
			headerColumnModel.addColumn(column);
		}
		headerTable.setPreferredScrollableViewportSize(headerTable
				.getPreferredSize());
		headerTable
				.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		TableColumnModel masterColumnModel = masterTable.getColumnModel();

		for (int i = 2; i < masterTableModel.getColumnCount(); i++) {
			column = new TableColumn(i, columnCharWidth
					* BrakeFailureTableModel.columnWidthFactor(i));
			column.setHeaderValue(masterTableModel.getColumnName(i));
			// Indexing bfmvalues by column number relies on the enum order matching the table
			// model's columns; only the inclusions column gets its own renderer.
			if (FixTrainCombPresenter.bfmvalues.values()[i] == FixTrainCombPresenter.bfmvalues.INCLUDES)
				column.setCellRenderer(new InclusionsCellRenderer(this));
			masterColumnModel.addColumn(column);
		}
		masterTable.setPreferredScrollableViewportSize(masterTable
				.getPreferredSize());
		masterTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// share one selection model between both tables
		selectionModel = masterTable.getSelectionModel();
		selectionModel.addListSelectionListener(new CombSelectionListener(this));
		masterTable.setSelectionModel(selectionModel);
		headerTable.setSelectionModel(selectionModel);
		Presenter.setTableNavigationKeys(headerTable);
		Presenter.setTableNavigationKeys(masterTable);

		// result tables
		absoluteResultPanel = new ResultTablePanel(this, FixTrainPresenter.ResultModes.ABSOLUTE,
				true, false);
		absoluteResultPanel.resetSelections();
		correctionResultPanel = new ResultTablePanel(this,
				FixTrainPresenter.ResultModes.CORRECTIONFACTORS, true, false);
		correctionResultPanel.resetSelections();

		// result panel which changes tables on absolute/corr mode-change
		resultPanel = new JPanel(new BorderLayout());

		// init section table
		sectionsModel = new SectionsTableModel(this);
		sectionsTable = new JTable(sectionsModel);
		// The JTable constructor has already built default columns from the model, so the loop
		// below only resizes those existing columns instead of adding new ones.
		sectionsTable.setAutoCreateColumnsFromModel(false); // need own
															// pre-sized
															// columns
		sectionsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sectionsTable.setRowSelectionAllowed(true);
		sectionsTable.setColumnSelectionAllowed(false);
		sectionsTable.setFillsViewportHeight(false);

		// create table columns
		TableColumnModel sectionsColumnModel;
		sectionsColumnModel = sectionsTable.getColumnModel();
		TableColumn sectionsColumn;

		for (int i = 0; i < sectionsModel.getColumnCount(); i++) {
			sectionsColumn = sectionsColumnModel.getColumn(i);
			sectionsColumn.setPreferredWidth(columnCharWidth
					* SectionsTableModel.columnWidthFactor(i));
		}
		sectionsTable.setPreferredScrollableViewportSize(sectionsTable
				.getPreferredSize());
		sectionsTable
				.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		Presenter.setTableNavigationKeys(sectionsTable);

		// span graphic panels with scroll panes
		// panel 1
		masterTabPanel = new CombTabPanel(this, this, FixTrainCombPresenter.tabTypes.MasterTab);
		masterTabPanel.setLayout(new BorderLayout());
		trainDataPanel = new GeneralTrainDataPanel(this);
		masterBrakePanel = new FixTmCombMasterBrakeModelPanel(this);
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
		topPanel.add(trainDataPanel);
		topPanel.add(masterBrakePanel);
		masterTableScroll = new JScrollPane(masterTable);
		masterTableScroll
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// headerTable is the row header and its table header fills the upper left corner, so the
		// frozen columns keep their titles in line with the scrolling ones.
		masterTableScroll.setRowHeaderView(headerTable);
		masterTableScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER,
				headerTable.getTableHeader());
		// This viewport's change events arrive in stateChanged, which refreshes the menus on
		// scrolling as well.
		masterTableScroll.getRowHeader().addChangeListener(this);
		masterTabPanel.add(topPanel, BorderLayout.NORTH);
		masterTabPanel.add(masterTableScroll, BorderLayout.CENTER);
		// panel2: already placed
		// panel3
		indexTabPanel = new CombTabPanel(this, this,
				FixTrainCombPresenter.tabTypes.BrakeModelIndexSectionsTab);
		// The sections panel sits above the sections table, one under the other.
		indexTabPanel.setLayout(new BoxLayout(indexTabPanel,
				BoxLayout.PAGE_AXIS));
		// index panel will contain (1) sections panel, (2) sections table
		sectionsPanel = new SectionsPanel(this);
		sectionsScroll = new JScrollPane(sectionsTable);
		indexTabPanel.add(sectionsPanel);
		indexTabPanel.add(sectionsScroll);

		masterScrollPane = new GraphicScrollPane(this);
		masterScrollPane.setViewComponent(masterTabPanel);
		// The master tab panel gets no vertical scroll bar; vertical scrolling of the brake
		// failure rows happens in masterTableScroll.
		masterScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		resultScrollPane = new GraphicScrollPane(this);
		resultScrollPane.setViewComponent(resultPanel);
		indexScrollPane = new GraphicScrollPane(this);
		indexScrollPane.setViewComponent(indexTabPanel);
		tabbedPane = new FixTrainCombTabs(this);

	}

	/**
	 * Rebuilds the sections table columns from scratch, reading the column count from the model
	 * each time so a changed number of sections is picked up; the selection is cleared before
	 * columns are replaced.
	 */
	private void rebuildSectionColumns() {
		sectionsTable.clearSelection();
		TableColumnModel columnModel = sectionsTable.getColumnModel();
		// Columns are removed from the last to the first so the indices of those still to be
		// removed do not shift.
		for (int i = columnModel.getColumnCount() - 1; i >= 0; i--) {
			columnModel.removeColumn(columnModel.getColumn(i));
		}
		TableColumn column;
		for (int i = 0; i < sectionsModel
				.getColumnCount(); i++) {
			column = new TableColumn(i, columnCharWidth
					* SectionsTableModel.columnWidthFactor(i));
			column.setHeaderValue(sectionsModel
					.getColumnName(i));
			columnModel.addColumn(column);
		}
		sectionsTable.setPreferredScrollableViewportSize(sectionsTable
				.getPreferredSize());
	}

	/**
	 * Called by calc and on selecting tab 2, so the sections table follows the latest brake
	 * models; the viewport size is reset the same way as for the master tab.
	 */
	private void updateSectionsPanel() {
		rebuildSectionColumns();
		sectionsPanel.repaint();
		sectionsTable.setRowHeight(rowHeight);
		indexTabPanel.revalidate();
		// need to repaint and resize whole viewer
		indexScrollPane.getViewport().getView().repaint();
		indexScrollPane.getViewport().setViewSize(
				indexScrollPane.getViewport().getView().getPreferredSize());
	}

	

	/**
	 * Boolean brake failure fields edited through brakeFailureBoolValueChanged: the adhesion flag
	 * and the SB flag.
	 */
	public enum BrakeFailureBoolValues {
		ADH, SB
	}

	public enum BrakeFailureListValues {
		OPTIONS_LIST, INCLUSIONS_LIST
	}

	/**
	 * Brake failure fields edited as text; D_AD takes an index for one of its seven entries.
	 */
	public enum BrakeFailureStringValues {
		BFM_NAME, D_AD, D_T_EB_buildup, N_ELEMENTS, Q, DECDECELLOWADH

	}

	public enum FixTrainModelStringValues {
		TRAIN_MODEL_PREFIX, AD, T_EB_buildup, ADS, T_EB_buildup_S, VL
	}

		/**
		 * Order must match bfmValueNamesDEC, bfmValueNamesBF and the table model's columns, since
		 * initComponents picks a column's enum constant by its index.
		 */
		public enum bfmvalues {
			NAME, Q, DAD0, DAD1, DAD2, DAD3, DAD4, DAD5, DAD6, DT_EB, N_EL_TRAIN, STATES, INCLUDES, ADH, DECDECELLOWADH, SB;
		}

		public enum entryModes {
			DECELERATIONS, BRAKE_FORCES;
		}

		public enum sortModes {
			NONE(0);

			sortModes(int value) {
			}
		}

		/**
		 * Passed to CombTabPanel to tell the master tab and the index sections tab apart.
		 */
		public enum tabTypes {
			MasterTab, BrakeModelsTab, BrakeModelIndexSectionsTab;
		}
}
