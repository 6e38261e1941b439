package presenter;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.NationalValuesBL3;
import model.Project;
import model.Project.CreationStates;

import org.jdom2.Element;

import view.GraphicScrollPane;
import view.NationalValuesPanel;

/**
 * The presenter which contains all actions needed for modeling the national values models in the MVP model.
 *
 */
public class NationalValuesPresenter extends ProjectMemberPresenter {

	private GraphicScrollPane graphicScrollPane = null;
	private NationalValuesPanel valuesPanel = null;
	
	/**
	 * @param nationalValues The national values model to be managed by this presenter.
	 * @param projectDirectory Directory in which the national values file is to be saved. 
	 */
	public NationalValuesPresenter(NationalValuesBL3 nationalValues, File projectDirectory) {
		super(new File(projectDirectory, nationalValues.getName()+".nv"),true);
		// The base constructor leaves ready false if the file already exists; the presenter is
		// then left without a model.
		if(!ready) {
			// file for this model already exists
			return;
		}
		// Kept false until the model, listener and panels are in place.
		ready = false;
		member = nationalValues;
		member.addChangeListener(this);
		valuesPanel = new NationalValuesPanel(this);
		graphicScrollPane = new GraphicScrollPane(this);
		graphicScrollPane.setViewComponent(valuesPanel);
		ready = true;
	}

	/**
	 * Constructor for loading a model from the given file.
	 * 
	 * @param nationalValuesFile File in which the model for this presenter is saved.
	 */
	public NationalValuesPresenter(File nationalValuesFile) {
		super(nationalValuesFile, false);
		if(!ready) {
			return;
		}
		ready = false;
		Element nvRoot = Presenter.loadXml(file);
		if(nvRoot == null) {
			return;
		}
		String pkgName = null;
		// A file directly in the project directory belongs to the project package; otherwise the
		// parent directory name is the package name.
		if(nationalValuesFile.getParentFile().equals(Presenter.getProjectDirectory())){
			// model resides directly in the project directory
			// put in project package
			pkgName = this.getProject().getProjectName();
		}
		else {
			// model resides in an own package
			// get package name from directory name
			pkgName = nationalValuesFile.getParentFile().getName();
		}
		model.Package nvPkg = getProject().getPackage(pkgName);
		String fileName = nationalValuesFile.getName();
		int dot = fileName.lastIndexOf('.');
		// The model name is the file name without its last extension, e.g. "base.nv" gives "base".
		String nvName = fileName.substring(0, dot);
		member = new NationalValuesBL3(nvPkg,nvName,nvRoot);
		// On a bad creation status the member is not added to the package and ready stays false.
		if(member.getStatus() != Project.CreationStates.OK) {
			return;
		}
		// Added to the package only after creation succeeded.
		nvPkg.addMember(member);
		member.addChangeListener(this);
		valuesPanel = new NationalValuesPanel(this);
		graphicScrollPane = new GraphicScrollPane(this);
		graphicScrollPane.setViewComponent(valuesPanel);
		ready = true;
	}

	/**
	 * @return extension needed to save the package modeled by this presenter, i.e. "nv" in this case.
	 * @see ProjectMemberPresenter#getFileNameExtension()
	 */
	@Override
	public final String getFileNameExtension() {
		return "nv";
	}

	/**
	 * @return String describing the type modeled by this presenter to be used in save request dialog texts.
	 * @see ProjectMemberPresenter#getPresenterTypeDialogString()
	 */
	@Override
	public String getPresenterTypeDialogString() {
		return "National values";
	}
	
	@Override
	public Icon getIcon() {
		return new ImageIcon(FixTrainCombPresenter.class.getResource("/view/resources/nationalvalues16.png"));
	}
	
	@Override
	public Component getGraphicComponent() {
		return graphicScrollPane;
	}
	
	/**
	 * @return the national values model associated with this presenter. 
	 */
	public NationalValuesBL3 getNationalValues() {
		return (NationalValuesBL3)member;
	}

	
	//////////////// not relevant actions ///////////////////
	/**
	 * @return String describing the "cut" operation for the edit menu in MainWindow
	 * @see ProjectMemberPresenter#cut()
	 */
	@Override
	public String cut() {
		return null;
	}

	@Override // nothing to do
	public void delete() {
		// nothing to do here
	}


	/**
	 * @return String describing the "copy" operation for the edit menu in MainWindow
	 * @see ProjectMemberPresenter#copy()
	 */
	@Override
	public String copy() {
		return null;
	}

	@Override // nothing to do
	public void paste() {
		// nothing to do here
	}

	
	/**
	 * Handle change of a national value entered as text.
	 * @param whatValue Type of the changed value
	 * @param valueStr New value as contained in the text field
	 */
	public void nvStringValueChanged(NationalValuesPresenter.NVStringValues whatValue, String valueStr) 
	{
		// Changes made while the presenter refreshes the panel are ignored, so they do not become
		// undoable commands.
		if(updating) {
			return;
		}
		ChangeNationalValueCommand cmd = new ChangeNationalValueCommand(this,this,whatValue,valueStr);
		EditReturn er = cmd.execute();
		// Only a CHANGED result goes into the command history, so failed edits cannot be undone.
		if(er.code == EditReturn.Editcodes.CHANGED) {
			// success
			addCommand(cmd);
		}
	}


	/**
	 * Handle change of an indexed national value entered as text.
	 * @param whatValue Type of the changed value
	 * @param Value New value as contained in the text field
	 * @param index Index of the changed value
	 */
	public void nvStringValueChanged(NationalValuesPresenter.NVStringValues whatValue, String Value, int index) {
		if(updating) {
			return;
		}
		ChangeNationalValueCommand cmd = new ChangeNationalValueCommand(this,this,whatValue,Value,index);
		EditReturn er = cmd.execute();
		if(er.code == EditReturn.Editcodes.CHANGED) {
			// success
			addCommand(cmd);
		}
	}

	/**
	 * handle a change in one of the checkboxes.
	 * @param whatBox The checkbox which has changed
	 * @param newValue New state of the checkbox
	 */
	public void nvCheckboxValueChanged(NationalValuesPresenter.NVCheckBoxes whatBox, boolean newValue) {
		if(updating) {
			return;
		}
		ChangeNationalValueCommand cmd = new ChangeNationalValueCommand(this,this,whatBox, newValue);
		EditReturn er = cmd.execute();
		if(er.code == EditReturn.Editcodes.CHANGED) {
			// success
			addCommand(cmd);
		}
	}

	
	/**
	 * Enable or disable the MainWindow menu items to allowed state. Called after processing of events
	 * to make all actions available for the current actual state of the model.
	 * @see ProjectMemberPresenter#updateEnables()
	 */
	@Override
	void updateEnables() {
		Presenter.mainWindow.updateFileMenu(
				true,	// saveAllAllowed,  
				true,	// removeAllowed, 
				true,	// saveAsAllowed,
				true,	// renameAllowed, 
				true,	// refreshAllowed
				true,	// compileAllowed
				true,	// exportAllowed, 
				true,	// importAllowed,
				true,	// compareAllowed
				true, // editAllowed
				true	// printAllowed
				);
		Presenter.mainWindow.updateEditMenuBasic(
				canUndo(),	//undoAllowed, 
				canRedo()	//redoAllowed, 
				);
	}

	/**
	 * Set the displayed properties panel to the values of the current model.
	 * @see ProjectMemberPresenter#updatePropertiesPanel()
	 */
	@Override
	void updatePropertiesPanel() {
		// Skips a nested update while the panel is already being refreshed, which would otherwise
		// repeat the refresh.
		if(updating) {
			// to avoid unnecessary updates
			return;
		}
		updating = true;
		propertiesPanel.updateDisplayedProperties(this);
		Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel, propertiesPanel);
		updating= false;
	}

	/**
	 * Update the model graphics panel to reflect the current state of the model.
	 * @see ProjectMemberPresenter#updateGraphicsPanel()
	 */
	@Override
	void updateGraphicsPanel() {
		valuesPanel.update();
		graphicScrollPane.repaintPanel();
	}

	/**
	 * Identifies the checkboxes of the national values panel.  
	 * <p>Used by the user interface to inform the presenter which checkbox has changed.
	 */
	public enum NVCheckBoxes {
		/**
	     * Permission to inhibit the compensation of the speed measurement inaccuracy.
	     */			Q_NVINHSMICPerm,  
		/**
	     * Permission to use the service brake in target speed monitoring. 
	     */			Q_NVSBTSMPerm,
		/**
	     * Permission to use the service brake feedback. 
	     */			Q_NVSBFBPerm,
		/**
	     * Permission to use guidance curves.
	     */			Q_NVGUIPerm
	}

	/**
	 * Encodes the values of the National Values diagram which might be displayed in the national values panel.  
	 * <p>Used by the user interface to inform the presenter which value has changed.
	 */
	public enum NVStringValues {
		/**
		 * Speed steps of the Kv_int correction factor for freight trains
	     */			KV_INT_F_V,      
	    /**
	     * Kv_int correction factor for freight trains
	     */			KV_INT_F,
		/**
		 * Speed steps of the Kv_int correction factor for passenger trains
		 */			KV_INT_P_V,
		/**
		 * Kv_int correction factor parameter A for passenger trains
		 */			KV_INT_PA,
		/**
		 * Kv_int correction factor parameter B for passenger trains
		 */			KV_INT_PB, 
		/**
		 * Train length steps of the Kr_int correction factor
		 */			KR_INT_L,      
	    /**
	     * Kr_int correction factor
	     */			KR_INT,
		/**
	     * Lower deceleration limit A_NVP12.
	     */			A_P12,
		/**
		 * Upper deceleration limit A_NVP23.
		 */			A_P23,
		/**
	     * Kt_int correction factor 
	     */			KT_INT,
		/**
	     * NVMAXREDaDH1
	     */			A_NVMAXREDADH1,   
	    /**
	     * NVMAXREDaDH2
	     */			A_NVMAXREDADH2 ,
	    /**
	     * NVMAXREDaDH3
	     */			A_NVMAXREDADH3,
		/**
		 * Emergency brake confidence level
		 */			EBCL,
		/**
		 * NVAVADH
		 */			M_NVAVADH
	}
}
