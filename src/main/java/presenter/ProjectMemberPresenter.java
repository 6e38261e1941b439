/*
 * Base for editors of package members, where each member is stored as one XML file whose extension
 * selects the presenter subclass through a static map in createPresenter. A subclass constructor
 * calls this constructor, then assigns member and sets ready once its own setup succeeds. The base
 * handles saving, reloading, removing, moving and duplicating members, while subclasses provide
 * the views and refresh logic. All presenters share one static undo/redo history of at most 20
 * commands, and each command records the presenter that issued it so undo and redo can activate
 * that presenter first. The updating flag lets a presenter ignore edit callbacks while it
 * refreshes its own views.
 */
package presenter;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

import model.EditReturn;
import model.IValueChanger;
import model.LibItem;
import model.LoaderInfoString;
import model.PackageMember;
import model.Project;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import view.MainWindow;
import view.ProjectMemberPropertiesPanel;
import view.TextOutput;

public abstract class ProjectMemberPresenter extends LibItemEditor implements ChangeListener, ILibItemEditor  {

    /**
     * Maps a bare file extension, with no dot, to the presenter class that loads it;
     * createPresenter compares the classes by identity.
     */
    protected static final HashMap<String, Class> projectMemberPresenters;
    static {
        new MemberNameComparator();
        projectMemberPresenters = new HashMap<String, Class>();
        projectMemberPresenters.put("fixcomb", FixTrainCombPresenter.class);
        projectMemberPresenters.put("fixmc", FixTrainMCPresenter.class);
        projectMemberPresenters.put("fiximm", FixTrainImmPresenter.class);
        projectMemberPresenters.put("flex", FlexibleTrainModelPresenter.class);
        projectMemberPresenters.put("nv", NationalValuesPresenter.class);
        projectMemberPresenters.put("nsbm", NormalServiceBrakeModelPresenter.class);
        projectMemberPresenters.put("scn", ScenarioPresenter.class);
        projectMemberPresenters.put("tp", TrackProfilePresenter.class);
    }

    boolean ready = false;
    protected File file = null;
    PackageMember member;
    boolean updating = false;
    /**
     * Tracks changes reported through markChanged, separate from the member's own changed flag;
     * isChanged and save treat either one as unsaved work.
     */
    private boolean unsaved = false;

    /**
     * Static, so one history is shared by all presenters. commandIndex points at the last executed
     * command and is -1 when none exists; entries after it can be redone.
     */
    private final static ArrayList commandHistory = new ArrayList();
    private static int commandIndex = -1;

    HashSet dialogHistory = new HashSet();
    HashSet openDialogs = new HashSet();

    final ProjectMemberPropertiesPanel propertiesPanel;

    /**
     * createNewFile returns false without throwing when the file already exists, so only an I/O
     * error leaves ready false.
     */
    ProjectMemberPresenter(File file, boolean create) {
        this.file = file;
        this.propertiesPanel = new ProjectMemberPropertiesPanel(this);

        if (create) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ready = false;
                return;
            }
        }
        ready = true;
    }

    /**
     * Each accessor returns a new filter instance on every call.
     */
    public static FilenameFilter getMembersFilenameFilter() {
        return new MemberFileNameFilter();
    }

    public static FilenameFilter getMembersExclScenFilenameFilter() {
        return new NonScnMemberFileFilter();
    }

    public static FilenameFilter getScenFilenameFilter() {
        return new ScnFileFilter();
    }

    public static FileFilter getMembersFilesFilter() {
        return new MemberFileChooserFilter();
    }

    /**
     * The extension is the text after the last period, so "a.b.nsbm" selects "nsbm". A name with
     * no period, or one ending in a period, returns null, and an unknown extension logs a warning
     * and returns null. The presenter is returned even when its constructor left ready false.
     */
    public final static ProjectMemberPresenter createPresenter(File file) {
        String fileName = file.getName();
        int extensionIndex = fileName.lastIndexOf('.');

        if (extensionIndex < 0)
            return null;

        String extension = fileName.substring(extensionIndex + 1);

        if (extension.isEmpty())
            return null;

        Class presenterClass = (Class) projectMemberPresenters.get(extension);

        if (presenterClass == null) {
            TextOutput.addText("Warning: Unknown extension " + extension + ". Didn't" +
                    " load file.", TextOutput.TextCategories.Warning);
            return null;
        }

        if (presenterClass == FixTrainImmPresenter.class) {
            return new FixTrainImmPresenter(file);
        }

        if (presenterClass == FixTrainCombPresenter.class) {
            return new FixTrainCombPresenter(file);
        }

        if (presenterClass == FixTrainMCPresenter.class) {
            return new FixTrainMCPresenter(file);
        }

        if (presenterClass == FlexibleTrainModelPresenter.class) {
            return new FlexibleTrainModelPresenter(file);
        }

        if (presenterClass == NationalValuesPresenter.class) {
            return new NationalValuesPresenter(file);
        }

        if (presenterClass == NormalServiceBrakeModelPresenter.class) {
            return new NormalServiceBrakeModelPresenter(file);
        }

        if (presenterClass == ScenarioPresenter.class) {
            return new ScenarioPresenter(file);
        }

        if (presenterClass == TrackProfilePresenter.class) {
            return new TrackProfilePresenter(file);
        }

        return null;
    }

    /**
     * Listens to both its member and the project; member changes refresh this tab's title, and
     * project changes refresh the window title.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        if (updating)
            return;
        // If the source was the member, the tab title gets updated
        if (e.getSource() == this.getMember()) {
            Presenter.updateTabTitle(this);
            return;
            // If the source was the project, window title gets updated
        } else if (e.getSource() == Presenter.project) {
            Presenter.updateWindowTitle();
        }
    }

    /**
     * Repaints only when the change comes from this presenter's own member and this presenter is
     * the active one.
     */
    public void valueChanged(IValueChanger source) {
        if (source == member && Presenter.getActivePresenter() == this) {
            updateEnables();
            updateGraphicsPanel();
        }
    }

    public String getMemberName() {
        return member.getName();
    }

    public PackageMember getMember() {
        return member;
    }

    public final File getFile() {
        return file;
    }

    public abstract String getFileNameExtension();

    public abstract Icon getIcon();

    abstract String getPresenterTypeDialogString();

    @Override
    public final Project getProject() {
        return Presenter.project;
    }

    /**
     * "i" or "I" means positive infinity. Any other text goes through Double.valueOf, so for
     * example "abc" with default 0.0 returns 0.0 and shows an error in the status bar.
     */
    static double parseDoubleOrDefault(String stringValue, double defaultValue) {
        if (stringValue.equalsIgnoreCase("i"))
            return Double.POSITIVE_INFINITY;

        double doubleValue;

        try {
            doubleValue = Double.valueOf(stringValue);
        } catch (NumberFormatException ex) {
            doubleValue = defaultValue;
            MainWindow.setStatusText("Error: Not a double value. Set to "
                    + Double.toString(defaultValue) + ".");
        }

        return doubleValue;
    }

    /**
     * Anything Integer.valueOf rejects, such as "1.5", falls back to the default and shows an
     * error in the status bar.
     */
    static int parseIntOrDefault(String stringValue, int defaultValue) {
        int intValue;

        try {
            intValue = Integer.valueOf(stringValue);
        } catch (NumberFormatException ex) {
            intValue = defaultValue;
            MainWindow.setStatusText("Error: Not an integer value. Set to " + defaultValue + ".");
        }

        return intValue;
    }

    /**
     * Merges consecutive description edits from this presenter into one undo step. For example,
     * typing "a" then "b" adds one command with the old text, and the second keystroke only
     * updates that command's new text, so a single undo restores the text from before "a".
     */
    public final void setMemberDescription(DocumentEvent event) {
        String newDescription;

        try {
            newDescription = event.getDocument().getText(0, event.getDocument().getLength());
        } catch (BadLocationException ex) {
            return;
        }

        // Read before execute, which replaces the description.
        String previousDescription = this.getMember().getDescription();

        ChangeMemberDescriptionCommand command = new ChangeMemberDescriptionCommand(this, this, newDescription);
        EditReturn er = command.execute();

        // Only the CHANGED_NO_UNDO result continues; on any other result nothing is recorded.
        if (er.code != EditReturn.Editcodes.CHANGED_NO_UNDO)
            return;

        Command currentCommand = getCurrentCommand();

        // Check if the last command is a ChangeMemberDescriptionCommand of the caller
        if (!(currentCommand instanceof ChangeMemberDescriptionCommand)
                || ((ChangeMemberDescriptionCommand) currentCommand).memberPresenter != this) {
            command.oldDescription = previousDescription;
            this.addCommand(command);
        } else {
            ChangeMemberDescriptionCommand memberDescriptionCommand
                    = (ChangeMemberDescriptionCommand) currentCommand;
            memberDescriptionCommand.newDescription = newDescription;
        }
    }

    public void duplicateMember() {
        MainWindow.setStatusText("");
        TextOutput.clearScreen();
        DuplicateMemberDialog dialog = new DuplicateMemberDialog(Presenter.mainWindow, this);
        dialog.setVisible(true);
    }

    /**
     * Writes the member to the new name inside the package directory and then loads that file as a
     * separate presenter, which becomes active; this presenter stays open. The written XML root
     * still uses the current name, while a loader such as NormalServiceBrakeModelPresenter takes
     * the member name from the file name.
     */
    final void saveAsInPackage(model.Package currentPackage, String newName) {
        File newFile
                = new File(Presenter.getPackageDirectory(currentPackage),
                        newName + "." + getFileNameExtension());

        save(newFile);

        ProjectMemberPresenter newPresenter = Presenter.loadMemberFile(newFile);
        if (newPresenter != null) {
            Presenter.selectPresenterInTree(newPresenter);
            Presenter.setActivePresenter(newPresenter);
        }
    }

    public void renameMember() {
        MainWindow.setStatusText("");
        TextOutput.clearScreen();
        RenameMemberDialog dialog = new RenameMemberDialog(Presenter.mainWindow, this);
        dialog.setVisible(true);
    }

    public void moveMember() {
        MainWindow.setStatusText("");
        TextOutput.clearScreen();
        MoveMemberDialog dialog = new MoveMemberDialog(Presenter.mainWindow, this);
        dialog.setVisible(true);
    }

    /**
     * The member must leave its old package first; only then is this presenter closed and the same
     * file added again under the new package with the same member name.
     */
    final void moveToPackage(model.Package newPck) {
        if (newPck == null)
            return;

        EditReturn er = member.getPackage().removeMember(member);
        TextOutput.addText(er.text, TextOutput.TextCategories.Error);

        if (er.code != EditReturn.Editcodes.CHANGED) {
            TextOutput.addText("Error: Cannot remove member from package.",
                    TextOutput.TextCategories.Error);
            return;
        }

        // Reloads file to new location
        Presenter.closePresenter(this);
        Presenter.addMemberFile(this.file, newPck, member.getName());
    }

    /**
     * Unless skipSave is true, the user is offered a save first, and a cancel or a failed save
     * aborts the removal. After the member leaves its package, the file is renamed to
     * "<name>.ignore", replacing any earlier one. That extension has no entry in the presenter
     * map, so createPresenter does not load it. The presenter is closed only if the rename worked.
     */
    public void removeMember(boolean skipSave) {
        if (!skipSave) {
            boolean saved = saveAndHide();
            if (!saved)
                return;
        }
        EditReturn er = member.getPackage().removeMember(member);

        TextOutput.addText(er.text, TextOutput.TextCategories.Error);

        if (er.code == EditReturn.Editcodes.CHANGED) {
            // Rename File to mark it as excluded from loading
            File excludedFile = new File(this.file + ".ignore");
            if (excludedFile.exists())
                excludedFile.delete();

            boolean couldRename = this.file.renameTo(excludedFile);

            if (couldRename)
                Presenter.closePresenter(this);
            else
                TextOutput.addText("Warning: Could not rename file. "
                        + "Model will be loaded again at next start.",
                        TextOutput.TextCategories.Warning);
        }

        Presenter.refreshTree();
    }

    /**
     * Returns true when the caller may go on. Yes saves the member, No reloads it from disk, and
     * Cancel or a failed save returns false. For a never-saved member whose file is missing, No
     * returns true without hiding the presenter.
     */
    public boolean saveAndHide() {
        if (isChanged()) {
            ArrayList changedMembers = new ArrayList(1);
            changedMembers.add(this.getMemberName());
            switch (Presenter.confirmSaveChanges(changedMembers)) {
                case JOptionPane.YES_OPTION:
                    boolean saved = this.save();
                    if (saved)
                        this.getMember().clearChanged();
                    else
                        return false;
                    break;
                case JOptionPane.NO_OPTION:
                    if (file.exists()) {
                        this.reload();
                        TextOutput.addText(LoaderInfoString.getText(), TextOutput.TextCategories.Info);
                        LoaderInfoString.clear();
                    } else {
                        return true;
                    }
                    break;
                case JOptionPane.CANCEL_OPTION:
                default:
                    return false;
            }
        }
        Presenter.hidePresenter(this);
        return true;
    }

    /**
     * Writes only when something changed and returns true when there is nothing to save; a
     * successful write clears both change flags and refreshes the tab title.
     */
    public boolean save() {
        if (this.unsaved || this.member.isChanged()) {
            boolean success = this.save(file);
            if (success) {
                member.clearChanged();
                this.unsaved = false;
                Presenter.updateTabTitle(ProjectMemberPresenter.this);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Writes the member's XML in raw format with a two-space indent; this method does not touch
     * the change flags.
     */
    public boolean save(File file) {
        if (file == null)
            return false;

        Element rootNode = member.marshalToXml(member.getName());

        Document memberDoc = new Document(rootNode);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            Format outputFormat = Format.getRawFormat();
            outputFormat.setIndent("  ");
            XMLOutputter outputter = new XMLOutputter(outputFormat);
            outputter.output(memberDoc, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException ex) {
            MainWindow.setStatusText("Error: Could not save member.\n" + ex.toString());
            return false;
        }
        return true;
    }

    protected void addDialogToOpenDialogs(JDialog dialog) {
        openDialogs.add(dialog);
    }

    /**
     * Clears the shared history for every presenter and both change flags before reading the file,
     * so they stay cleared even if the read or the member's reload fails and false is returned.
     */
    protected boolean reload() {
        commandHistory.clear();
        commandIndex = -1;
        member.clearChanged();
        unsaved = false;
        Element rootNode = Presenter.loadXml(this.file);
        if (rootNode == null)
            return false;
        boolean success = member.reload(rootNode);
        if(!success)
            return false;
        clearCommandHistory();
        return true;
    }

    public void lostActivePresenter() {
    }

    public void escapeButtonPressed() {
    }

    public void updateGraphics() {
        updateGraphicsPanel();
    }

    public void updateEverything() {
        updateEnables();
        updatePropertiesPanel();
        updateGraphicsPanel();
    }

    abstract void updateEnables();

    abstract void updatePropertiesPanel();

    abstract void updateGraphicsPanel();

    public abstract Component getGraphicComponent();

    /**
     * Refreshes the tab title only on the first unsaved change, but repaints on every call.
     */
    final void markChanged() {
        if (!unsaved) {
            unsaved = true;
            Presenter.updateTabTitle(this);
        }
        updateGraphicsPanel();
    }

    boolean isChanged() {
        if (!member.isChanged() && !unsaved)
            return false;
        return true;
    }

    /**
     * The base has no selection, so the lib-item edit handlers below do nothing unless a subclass
     * overrides this.
     */
    protected LibItem getSelectedLibItem() {
        return null;
    }

    public abstract String cut();

    public abstract String copy();

    public abstract void paste();

    public abstract void delete();

    public void createMcDoubleParameter() {
        MainWindow.setStatusText("");
        CreateParameterDialog parameterDialog
                = new CreateParameterDialog(Presenter.mainWindow, this);
        parameterDialog.setVisible(true);
    }

    /**
     * Creates the parameter in the global package or in the member's own package. If the item is
     * null or that package's library has no presenter, the method only shows a status message.
     */
    public void createMcDoubleParameter(boolean global, String name) {
        if (name == null)
            return;

        LibItem newLibItem;
        LibraryPresenter libPresenter;
        if (global) {
            newLibItem = Presenter.project.getGlobalPackage().createMcDoubleParameter(name);
            libPresenter = (LibraryPresenter) Presenter.getPresenter(Presenter.project.
                    getGlobalPackage().getLibrary());
        } else {
            newLibItem = this.getMember().getPackage().createMcDoubleParameter(name);
            libPresenter = (LibraryPresenter) Presenter.getPresenter(this.getMember().
                    getPackage().getLibrary());
        }

        if (newLibItem == null || libPresenter == null) {
            MainWindow.setStatusText("A LibItem with this name already exists.");
            return;
        }

        libPresenter.addItem(newLibItem);
    }

    protected void setSelectedLibItem(LibItem item) {
    }

    /**
     * Skipped during view refreshes; the change is recorded for undo only when it reports CHANGED,
     * and the command's text always goes to the status bar.
     */
    @Override
    public final void libItemDoubleValueChanged(LibItemDoubleValues type, String stringValue) {
        if (updating)
            return;

        if (getSelectedLibItem() == null)
            return;

        ChangeLibItemDataCommand command
                = new ChangeLibItemDataCommand(this, this, getSelectedLibItem(), type, stringValue);

        EditReturn er = command.execute();

        MainWindow.setStatusText(er.text);
        if (er.code == EditReturn.Editcodes.CHANGED)
            this.addCommand(command);
    }

    @Override
    public final void libItemStringChanged(LibItemStringValues type, String stringValue) {
        if (updating)
            return;

        if (getSelectedLibItem() == null)
            return;

        ChangeLibItemDataCommand command
                = new ChangeLibItemDataCommand(this, this, getSelectedLibItem(), type, stringValue);

        EditReturn er = command.execute();

        MainWindow.setStatusText(er.text);
        if (er.code == EditReturn.Editcodes.CHANGED)
            this.addCommand(command);
    }

    static boolean canUndo() {
        if (commandIndex >= 0)
            return true;
        else
            return false;
    }

    /**
     * True when commands exist after the index; for example, with 3 entries and index 1 the
     * command at index 2 can be redone.
     */
    static boolean canRedo() {
        if (commandIndex < commandHistory.size() - 1)
            return true;
        else
            return false;
    }

    static void clearCommandHistory() {
        commandHistory.clear();
        commandIndex = -1;
    }

    /**
     * The command is undone only if its presenter can be made active, so the edit is shown in the
     * right view.
     */
    public void undo() {

        if (commandIndex < 0 || commandHistory.isEmpty())
            return;

        Command command = (Command) commandHistory.get(commandIndex);

        if (Presenter.setActivePresenter(command.memberPresenter)) {
            command.unexecute();
            Presenter.updateTabTitle(command.memberPresenter);
        }

        commandIndex--;

        refreshUndoRedoTooltips();
    }

    /**
     * If the command's presenter cannot be activated, every command after the index is dropped so
     * those commands can no longer be redone.
     */
    public void redo() {
        if (commandIndex >= commandHistory.size() - 1)
            return;

        Command command = (Command) commandHistory.get(commandIndex + 1);

        if (Presenter.setActivePresenter(command.memberPresenter)) {
            command.execute();
            Presenter.updateTabTitle(command.memberPresenter);
            commandIndex++;
            refreshUndoRedoTooltips();
            return;
        }

        // Discard the command history from this point on
        for (int index = commandHistory.size() - 1; index > commandIndex; index--) {
            commandHistory.remove(index);
        }
    }

    /**
     * Tooltips name the command at the index for undo and the one after it for redo, and are blank
     * when no such command exists.
     */
    private static void refreshUndoRedoTooltips() {
        if (canUndo()) {
            Command lastDoneCommand = (Command) commandHistory.get(commandIndex);
            Presenter.mainWindow.setUndoToolTip("Undo " + lastDoneCommand.getDescription());
        } else {
            Presenter.mainWindow.setUndoToolTip("");
        }

        if (canRedo()) {
            Command nextDoneCommand = (Command) commandHistory.get(commandIndex + 1);
            Presenter.mainWindow.setRedoToolTip("Redo " + nextDoneCommand.getDescription());
        } else {
            Presenter.mainWindow.setRedoToolTip("");
        }
    }

    /**
     * Drops any redo commands, evicts the oldest command once 20 are stored, and tags the command
     * with this presenter. For example, with size 10 and index 5, entries 6 to 9 are removed and
     * the new command lands at index 6.
     */
    final void addCommand(Command command) {
        // Clear the commands after the last state
        for (int index = commandHistory.size() - 1; index > commandIndex; index--) {
            commandHistory.remove(index);
        }

        // Check for full stack
        if (commandHistory.size() == 20)
            commandHistory.remove(0);

        command.memberPresenter = this;

        commandHistory.add(command);
        commandIndex = commandHistory.size() - 1;

        refreshUndoRedoTooltips();

        Presenter.updateTabTitle(this);
    }

    /**
     * Returns the last executed command, or null when everything has been undone or the history is
     * empty.
     */
    static Command getCurrentCommand() {
        if (commandIndex >= 0)
            return (Command) commandHistory.get(commandIndex);
        else
            return null;
    }
}
