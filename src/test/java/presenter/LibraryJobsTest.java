/*
 * Drives the editor's library tab on the Swing event thread through the Gui test helpers: the
 * first test creates a parameter through the Edit menu and its dialog, then renames, undoes, edits
 * and deletes it, reading the saved library file after each step. The second test checks that a
 * parameter still referenced by a train member's brake component survives Delete and sets a status
 * message. The third test checks that a table row grows to fit an enlarged text field font.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FixTrainMC.BrakeComponentModel;

/** Library parameters created, renamed, edited and removed in the library tab. */
class LibraryJobsTest {

    /**
     * JUnit supplies a fresh directory, and each test creates its project inside it, so the saved
     * files it reads back come only from that test.
     */
    @TempDir
    File dir;

    @Test
    void parameterIsCreatedRenamedEditedAndRemovedInItsLibraryTab() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Lib");
        Gui.onEdt(() -> Presenter.createPackage("Trains"));
        LibraryPresenter lib = (LibraryPresenter) Presenter.getPresenter(
                Presenter.project.getPackage("Trains").getLibrary());
        Gui.onEdt(() -> Presenter.setActivePresenter(lib));
        assertTrue(Presenter.mainWindow.getDockedMemberTabbedPane().getPresenters().contains(lib));

        // The handler is registered before the menu item at 229 is chosen, so it can fill in the
        // name and press Create when that dialog opens.
        Gui.whenWindow("Create Generic Basic Event", w -> {
            ((CreateParameterDialog) w).nameField.setText("mu");
            Gui.click(w, "Create");
        });
        Gui.menu("Edit", "Create MC Parameter");
        Gui.onEdt(Presenter::saveAll);
        Gui.onEdt(() -> {
            type("NameTextField", "mu_dry"); // marks the library changed by itself
            Presenter.saveAll();
        });
        File file = new File(dir, "Lib/Trains/Trains.lib");
        assertTrue(ProjectJobsTest.read(file).contains("<lib:double_param name=\"mu_dry\""));
        // Undo reverts the rename, so the value typed next belongs to "mu", which the file check
        // after it confirms.
        Gui.menu("Edit", "Undo");
        Gui.onEdt(() -> {
            type("nomValueTextField", "0.15");
            Presenter.saveAll();
        });
        assertTrue(ProjectJobsTest.read(file).contains("<lib:double_param name=\"mu\" value=\"0.15\""));

        Gui.menu("Edit", "Delete");
        Gui.onEdt(Presenter::saveAll);
        // Deleting the only parameter leaves no double_param element in the saved file.
        assertFalse(ProjectJobsTest.read(file).contains("double_param"));
    }

    @Test
    void parameterStillUsedByAMemberIsNotRemoved() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Used");
        FixTrainMCPresenter mc = (FixTrainMCPresenter) Gui.createMember("MC", "Fix train model (Monte Carlo simulation)");
        LibraryPresenter lib = Presenter.globalLibraryPresenter;
        Gui.onEdt(() -> {
            lib.createMcDoubleParameter(true, "q");
            mc.createActor();
            // as the q box of the brake component panel does
            ((BrakeComponentModel) mc.getTrainModel().getBrakeComponentModels().get(0)).setFailProbParam("q");
            Presenter.setActivePresenter(lib);
            lib.setSelectedLibItem(lib.library.getLibItem("q"));
        });
        Gui.menu("Edit", "Delete");
        // The status text, together with the lookup after it, shows that Delete was refused while
        // the brake component still named q.
        PackageJobsTest.assertStatus("GBE is in global package and is used. Cannot remove.");
        assertNotNull(lib.library.getLibItem("q"));
    }

    @Test
    void rowGrowsToTheTextOfALargerFont() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Font");
        LibraryPresenter lib = Presenter.globalLibraryPresenter;
        Font font = UIManager.getFont("TextField.font");
        // The font is enlarged before the row is created and restored in finally, so later tests
        // keep the default font.
        UIManager.put("TextField.font", font.deriveFont(40f));
        try {
            Gui.onEdt(() -> {
                lib.createMcDoubleParameter(true, "mu");
                // as painting the table does
                lib.table.prepareRenderer(lib.table.getCellRenderer(0, 0), 0, 0);
            });
        } finally {
            UIManager.put("TextField.font", font);
        }
        assertTrue(lib.table.getRowHeight(0) > 40);
    }

    /**
     * Only a showing field with that component name matches, and postActionEvent fires its action
     * listeners as Enter would, so the typed value is applied.
     */
    static void type(String name, String text) {
        JTextField field = Gui.find(Presenter.mainWindow, JTextField.class,
                f -> name.equals(f.getName()) && f.isShowing());
        field.setText(text);
        field.postActionEvent();
    }
}
