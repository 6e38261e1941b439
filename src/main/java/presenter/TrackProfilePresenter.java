package presenter;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.Project;
import model.Project.CreationStates;
import model.TrackProfile;

import org.jdom2.Element;

import view.TrackProfilePanel;

/**
 * Presenter for one track profile stored as a .tp file, linking the model, its panel and undoable
 * change commands.
 */
public class TrackProfilePresenter extends ProjectMemberPresenter {
 private TrackProfilePanel trackProfilePanel = null;
 
 /**
  * Class Constructor used on creation of a new {@code TrackProfile} object.
  * 
  * @param trackProfile The respective {@code TrackProfile} object
  * @param folder The directory where the track profile is to be stored.
  */
 public TrackProfilePresenter(final TrackProfile trackProfile, final File folder) {
     // The file name is the profile name plus ".tp" inside the given folder.
     super(new File(folder, trackProfile.getName() + ".tp"), true);
     // ready stays false when the base class could not set up the file; the constructor then stops
     // with no member or panel.
     if (!this.ready) {
         return;
     }
     // ready is cleared during setup so that any return before the end leaves the presenter marked
     // not ready.
     this.ready = false;
     this.member = trackProfile;
     this.member.addChangeListener(this);
     this.trackProfilePanel = new TrackProfilePanel(this);
     this.ready = true;
 }

 /**
  * Class Constructor used when an existing {@code TrackProfile} object is to be opened.
  * 
  * @param file The respective file (.tp file).
  */
 public TrackProfilePresenter(final File file) {
     super(file, false);
     if (!this.ready) {
         return;
     }
     this.ready = false;
     final Element element = Presenter.loadXml(this.file);
     // An unreadable XML file leaves ready false and member unset.
     if (element == null) {
         return;
     }
     String projectName;
     // A file directly in the project directory belongs to the project's own package; otherwise
     // its parent folder name names the package.
     if (file.getParentFile().equals(Presenter.getProjectDirectory())) {
         projectName = super.getProject().getProjectName();
     } else {
         projectName = file.getParentFile().getName();
     }
     final model.Package pkg = super.getProject().getPackage(projectName);
     final String memberName = file.getName();
     // The extension is stripped to get the member name, e.g. "ramp.tp" gives "ramp". A name with
     // no dot gives -1 and substring throws.
     final int i = memberName.lastIndexOf('.');
     final String memberName2 = memberName.substring(0, i);
     this.member = new TrackProfile(pkg, memberName2, element);
     // A profile that did not load with status OK is not added to the package and leaves ready
     // false.
     if (this.member.getStatus() != Project.CreationStates.OK) {
         return;
     }
     pkg.addMember(this.member);
     this.member.addChangeListener(this);
     this.trackProfilePanel = new TrackProfilePanel(this);
     this.ready = true;
 }

 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#getFileNameExtension()
  */
 @Override
 public final String getFileNameExtension() {
     return "tp";
 }

 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#getPresenterTypeDialogString()
  */
 @Override
 public String getPresenterTypeDialogString() {
     return "Track profile";
 }
 
 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#getIcon()
  */
 @Override
 public Icon getIcon() {
     return new ImageIcon(FixTrainCombPresenter.class.getResource("/view/resources/trackprofile16.png"));
 }
 
 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#getGraphicComponent()
  */
 @Override
 public Component getGraphicComponent() {
     return this.trackProfilePanel;
 }

 /**
  * Getter returning the respective {@code TrackProfile} object.
  * 
  * @return The track profile.
  */
 public TrackProfile getTrackProfile() {
     return (TrackProfile) this.member;
 }

 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#cut()
  */
 @Override
 public String cut() {
     return null;
 }

 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#delete()
  */
 @Override
 public void delete() {
 }

 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#copy()
  */
 @Override
 public String copy() {
     return null;
 }

 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#paste()
  */
 @Override
 public void paste() {
 }
 
 /**
  * Method called to update the view after a string value has 
  * changed in response to an action performed by the user.
  * It creates a {@code TrackProfileChangeCommand} object to update the data.
  * 
  * @param propertyName The name of the member variable of the {@code TrackProfile} object 
  *             to be modified.
  * @param newStringValue The new {@code String} value to be assigned
  *             to the member variable named by {@code propertyName}.
  */
 public void trackProfileStringValueChanged(final TrackProfilePresenter.TrackProfileStringValues propertyName,
                                            final String newStringValue) {
     // Changes made while the view itself is being refreshed are ignored so they are not recorded
     // as user edits.
     if (this.updating) {
         return;
     }
     final TrackProfileChangeCommand trackProfileChangeCommand =
         new TrackProfileChangeCommand(this, this, propertyName, newStringValue);
     EditReturn editReturn = trackProfileChangeCommand.execute();
     // Only commands that actually changed the data go onto the undo stack.
     if (editReturn.code == EditReturn.Editcodes.CHANGED) {
         this.addCommand(trackProfileChangeCommand);
     }
 }
 
 /**
  * Method called to update the view after an indexed string value has 
  * changed in response to an action performed by the user.
  * It creates a {@code TrackProfileChangeCommand} object to update the data.
  * 
  * @param propertyName The name of the member variable of the {@code TrackProfile} object 
  *             to be modified.
  * @param newStringValue The new {@code String} value to be assigned
  *             to the member variable named by {@code propertyName}.
  * @param index The index in the respective indexed list.
  */
 public void trackProfileStringValueChanged(final TrackProfilePresenter.TrackProfileStringValues propertyName,
                                            final String newStringValue, final int index) {
     if (this.updating) {
         return;
     }
     final TrackProfileChangeCommand trackProfileChangeCommand =
         new TrackProfileChangeCommand(this, this, propertyName, newStringValue, index);
     EditReturn editReturn = trackProfileChangeCommand.execute();
     if (editReturn.code == EditReturn.Editcodes.CHANGED) {
         this.addCommand(trackProfileChangeCommand);
     }
 }
 
 /**
  * Method called to update the view after a radio button selection
  * has changed in response to an action performed by the user.
  * It gets the respective radio button value and creates a
  * {@code TrackProfileChangeCommand} object to update the data.
  * 
  * @param propertyName The name of the member variable of the {@code TrackProfile} object 
  *             to be modified.
  * @param selected The radio button selection value selected for the member variable
  *             named by {@code propertyName}.
  */
 public void trackProfileRadioButtonValueChanged(final TrackProfilePresenter.TrackProfileRadioButtons propertyName,
                                                 final boolean selected) {
     // A radio group fires for the button losing selection too; only the newly selected one is
     // acted on.
     if (!selected) { // event from unselected button, to be ignored
         return;
     }
     if (this.updating) {
         return;
     }
     final TrackProfileChangeCommand trackProfileChangeCommand =
         new TrackProfileChangeCommand(this, this, propertyName);
     EditReturn editReturn = trackProfileChangeCommand.execute();
     if (editReturn.code == EditReturn.Editcodes.CHANGED) {
         this.addCommand(trackProfileChangeCommand);
     }
 }
 
 /**
  * Method called to update the view after the state of a checkbox has 
  * changed in response to an action performed by the user.
  * It gets the checkbox state and creates a {@code TrackProfileChangeCommand} object 
  * to update the data.
  * 
  * @param propertyName The name of the member variable of the {@code TrackProfile} object 
  *             to be modified.
  * @param newBoolValue The new boolean value to be assigned
  *             to the member variable named by {@code propertyName}.
  */
 public void trackProfileCheckBoxStateChanged(final TrackProfilePresenter.TrackProfileCheckboxes propertyName,
                                              final boolean newBoolValue) {
     if (this.updating) {
         return;
     }
     final TrackProfileChangeCommand trackProfileChangeCommand =
         new TrackProfileChangeCommand(this, this, propertyName, newBoolValue);
     EditReturn editReturn = trackProfileChangeCommand.execute();
     if (editReturn.code == EditReturn.Editcodes.CHANGED) {
         this.addCommand(trackProfileChangeCommand);
     }
 }
 
 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#updateEnables()
  */
 @Override
 void updateEnables() {
     // Every file menu entry is enabled for a track profile.
     Presenter.mainWindow.updateFileMenu(
         true,
         true,
         true,
         true,
         true,
         true,
         true,
         true,
         true,
         true,
         true
     );
     Presenter.mainWindow.updateEditMenuBasic(this.canUndo(), this.canRedo());
 }

 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#updatePropertiesPanel()
  */
 @Override
 void updatePropertiesPanel() {
     if (this.updating) {
         return;
     }
     // updating is held true while the properties panel is refilled so the change handlers above
     // ignore the events it triggers.
     this.updating = true;
     this.propertiesPanel.updateDisplayedProperties(this);
     Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel, this.propertiesPanel);
     this.updating = false;
 }
 
 /* (non-Javadoc)
  * @see presenter.ProjectMemberPresenter#updateGraphicsPanel()
  */
 @Override
 void updateGraphicsPanel() {
     // update the graphics panel to the current state.
     this.trackProfilePanel.update();
 }

    /**
     * Enumeration type defining the checkboxes for braking inhibition
     * of a track profile.
     * <ul>
     * <li>INH_REGBRAKE: Inhibition of combined regenerative and friction brake</li>
     * <li>INH_MGBRAKE: Inhibition of combined magnetic and friction brake</li>
     * <li>INH_EDDYCURRENTBRAKE: Inhibition of combined eddy current and friction brake</li>
     *</ul>
     */
    public enum TrackProfileCheckboxes {
     /**
      * One flag per brake combination that a track profile can inhibit.
      */
     INH_REGBRAKE, INH_MGBRAKE, INH_EDDYCURRENTBRAKE;
    }

    /**
     * Enumeration type defining the radio buttons of a track profile.
     * <ul>
     * <li>BL2MA: Permission for two or less braking levels with authorization</li>
     * <li>BL3MR1MA: Permission for three braking levels with authorization and at most
     *         one release of the brakes without authorization</li>
     * <li>BL3R2MA: Permission for three braking levels with authorization or up
     *         to 2 releases of the brakes</li>
     * <li>EoA: End of Authorization location</li>
     * <li>LoA: Location of Authorization location</li>
     * <li>FIX_RS: Fixed rolling stock used for this profile</li>
     * <li>ONBOARD_RS: Variable onboard rolling stock used for this profile</li>
     *</ul>
     *
     */
    public enum TrackProfileRadioButtons {
     /**
      * L1 and L23 are not described in the list above; keep the order if code relies on ordinal
      * values.
      */
     BL2MA, BL3MR1MA, BL3R2MA, EoA, LoA, FIX_RS, ONBOARD_RS, L1, L23;
    }

    /**
     * Enumeration type for the string parameters of a track profile.
     * <ul>
     * <li>EOA_LOA_LOC: Location of the End of Authorization and Location of authorization</li>
     * <li>SVL: Location of the start of signalled speed limit</li>
     * <li>V_TGT: The speed limit still effective at the location of the EoA or LA.</li>
     * <li>V_MRSP: List of track speed limits, grouped in categories
     *             (Values for the terms of the MRSP) - indexed</li>
     * <li>GRAD_LOC: Location of the start of speed profile steps at which a gradient value applies </li>
     * <li>GRADIENT: Gradient on the track profile </li>
     * <li>REDADH_LOC: Location of the start of section where reduced adhesion applies </li>
     * <li>REDADH_LENGTH: Length of section where reduced adhesion applies</li>
     * <li>BG_LOC: Location of the start of section where a beacon group applies </li>
     * <li>BG_ACC: Accuracy of quoting of Floating distance Z
     *             in messages from the corresponding beacon group</li>
     * <li>V_RS: List of maximum speed values of the rolling stock (indexed)</li>
     * <li>INH_REGBRAKELOC: List of location values where the combination of regenerative and
     *             friction brake is inhibited</li>
     * <li>INH_MGBRAKELOC: List of location values where the combination of magnetic and
     *             friction brake is inhibited</li>
     * <li>INH_EDDYCURRENTBRAKELOC: List of location values where the combination of eddy current and
     *          friction brake is inhibited</li>
     *</ul>
     */
    public enum TrackProfileStringValues {
     /**
      * Values arrive as strings from the panel; V_MRSP, V_RS and the INH_ location lists are indexed
      * and use the overload taking an index.
      */
     EOA_LOA_LOC, SVL, V_TGT, V_MRSP, GRAD_LOC, GRADIENT, REDADH_LOC, REDADH_LENGTH,
     BG_LOC, BG_ACC, V_RS,
     INH_REGBRAKELOC, INH_MGBRAKELOC, INH_EDDYCURRENTBRAKELOC;
    }
}
