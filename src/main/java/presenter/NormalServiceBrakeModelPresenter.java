/*
 * Presents one normal-service-brake model as an editable member: the first constructor creates an
 * empty ".nsbm" file for a new member, and the second parses an existing file into a member and
 * adds it to its package. Both constructors register as the member's change listener and wrap a
 * NormalServiceBrakePanel in a GraphicScrollPane. Both set ready to true only once that setup is
 * complete, so an early return leaves it false. Panel edits reach nsbmStringValueChanged and
 * become undoable ChangeNsbmValueCommand entries in the shared history. Cut, copy, paste and
 * delete do nothing here.
 */
package presenter;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import model.EditReturn;
import model.NormalServiceBrakeModel;
import model.Project;

import org.jdom2.Element;

import view.GraphicScrollPane;
import view.NormalServiceBrakePanel;

public class NormalServiceBrakeModelPresenter extends ProjectMemberPresenter {
    private GraphicScrollPane graphicPane = null;
    private NormalServiceBrakePanel nsbmPanel = null;

    public NormalServiceBrakeModelPresenter(NormalServiceBrakeModel member, File file) {
        // With create set to true, the base constructor creates the file inside the given
        // directory; if that throws, ready is false and setup stops here.
        super(new File(file, member.getName() + ".nsbm"), true);
        if (!ready)
            return;
        // Cleared while the views are built, so ready turns true only after every step below has
        // run.
        ready = false;

        this.member = member;
        this.member.addChangeListener(this);
        nsbmPanel = new NormalServiceBrakePanel(this);
        graphicPane = new GraphicScrollPane(this);
        graphicPane.setViewComponent(nsbmPanel);
        ready = true;
    }

    public NormalServiceBrakeModelPresenter(File file) {
        super(file, false);
        if (!ready)
            return;
        ready = false;

        // An unreadable file leaves ready false, so the member is never built or added to a
        // package.
        Element rootElement = Presenter.loadXml(this.file);
        if (rootElement == null)
            return;

        String packageName;
        // A file directly in the project directory belongs to the package named after the project;
        // any other file belongs to the package named after its folder, so ".../brakes/b1.nsbm"
        // maps to package "brakes".
        if (file.getParentFile().equals(Presenter.getProjectDirectory()))
            packageName = Presenter.project.getProjectName();
        else
            packageName = file.getParentFile().getName();

        model.Package pck = Presenter.project.getPackage(packageName);
        String fileName = file.getName();
        // Strips the extension, so "b1.nsbm" gives member name "b1"; createPresenter only reaches
        // this constructor for names that contain a period.
        int lastPeriod = fileName.lastIndexOf('.');
        String memberName = fileName.substring(0, lastPeriod);

        this.member = new NormalServiceBrakeModel(pck, memberName, rootElement);

        // Add the member only if unmarshalling was successful
        if (member.getStatus() != Project.CreationStates.OK)
            return;
        // Only a member that parsed with status OK is added to the package.
        pck.addMember(member);

        member.addChangeListener(this);
        nsbmPanel = new NormalServiceBrakePanel(this);
        graphicPane = new GraphicScrollPane(this);
        graphicPane.setViewComponent(nsbmPanel);
        ready = true;
    }

    @Override
    public final String getFileNameExtension() {
        return "nsbm";
    }

    @Override
    public String getPresenterTypeDialogString() {
        return "National values";
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(FixTrainCombPresenter.class.getResource(
                "/view/resources/normalsbmodel16.png"));
    }

    @Override
    public Component getGraphicComponent() {
        return graphicPane;
    }

    public NormalServiceBrakeModel getNormalServiceBrakeModel() {
        return (NormalServiceBrakeModel) member;
    }

    @Override
    public String cut() {
        return null;
    }

    @Override
    public void delete() {
        return;
    }

    @Override
    public String copy() {
        return null;
    }

    @Override
    public void paste() {
        return;
    }

    public void nsbmStringValueChanged(NSBMStringValues type, String value) {
        // Set while updatePropertiesPanel refreshes the view, so values written back into the
        // panel are not recorded as new edits.
        if (updating)
            return;

        ChangeNsbmValueCommand command = new ChangeNsbmValueCommand(this, this, type, value);
        EditReturn er = command.execute();

        // Only an edit that actually changed the model enters the undo history.
        if (er.code == EditReturn.Editcodes.CHANGED)
            this.addCommand(command);
    }

    /**
     * Same flow as above, but passes an index along with the value to the command.
     */
    public void nsbmStringValueChanged(NSBMStringValues type, String value, int index) {
        if (updating)
            return;

        ChangeNsbmValueCommand command = new ChangeNsbmValueCommand(this, this,
                type, value, index);
        EditReturn er = command.execute();

        if (er.code == EditReturn.Editcodes.CHANGED)
            this.addCommand(command);
    }

    @Override
    void updateEnables() {
        // Enables all eleven file-menu entries for this member type.
        Presenter.mainWindow.updateFileMenu(true, true, true, true, true, true, true, true, true, true, true);
        Presenter.mainWindow.updateEditMenuBasic(canUndo(), canRedo());
    }

    @Override
    void updatePropertiesPanel() {
        if (updating)
            return;
        // Raised for the whole refresh so that change callbacks fired by the panel are ignored by
        // nsbmStringValueChanged.
        updating = true;

        propertiesPanel.updateDisplayedProperties(this);
        Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel, propertiesPanel);

        updating = false;
    }

    @Override
    void updateGraphicsPanel() {
        nsbmPanel.update();
        graphicPane.repaintPanel();
    }

    /**
     * Identifies which brake-model value an edit targets; each constant is passed unchanged to
     * ChangeNsbmValueCommand.
     */
    public enum NSBMStringValues {

        LSL_0, A_0, LSL_1, A_1, LSL_2, A_2, LSLP, KNP, LSLN, KNN, A_01, A_12
    }
}
