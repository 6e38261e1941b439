/*
 * Exercises project life cycle actions through the main menu and dialogs: new project, closing
 * with save prompts, the recent project list, reopening, and renaming in Project Properties.
 * Dialogs are answered by handlers registered before the action that opens them. Results are
 * checked through the presenter state, the saved files, and the settings file in Gui.home. The
 * second test resets the static line styles and result mode in a finally block so that later tests
 * start from the defaults.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import presenter.FixTrainPresenter.ResultModes;

/** New project, save, close (asking to save), recent projects, reopen, properties. */
class ProjectJobsTest {

    @TempDir
    File dir;

    @Test
    void newProjectIsClosedAskingToSaveAndReopenedFromRecentList() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Alpha");
        File prj = new File(dir, "Alpha/Alpha.prj");
        assertTrue(new File(dir, "Alpha/Alpha.lib").isFile());
        ProjectMemberPresenter loco = Gui.createMember("Loco", "Fix train model (direct input)");
        // The description is typed straight into the member's text area, which marks the member as
        // changed without saving it.
        Gui.onEdt(() -> description(loco).setText("shunter"));

        // Closing asks to save the changed member; Yes writes "shunter" into Loco.fiximm before
        // the project is closed.
        Gui.whenWindow("Save Loco", w -> Gui.click(w, "Yes"));
        Gui.menu("File", "Close Project");
        assertNull(Presenter.project);
        assertTrue(read(new File(dir, "Alpha/Loco.fiximm")).contains(">shunter<"));
        Properties settings = new Properties();
        // The settings file records the closed project as the first recent entry, which is the
        // menu item "1: <path>" clicked next.
        try (FileInputStream in = new FileInputStream(new File(Gui.home, Presenter.PropFileName))) {
            settings.load(in);
        }
        assertEquals(prj.getPath(), settings.getProperty("OldProjectpath1"));

        Gui.menu("File", "1: " + prj.getPath());
        assertEquals("Alpha", Presenter.getProjectName());
        assertEquals("shunter", Presenter.project.getGlobalPackage().getMember("Loco").getDescription());

        // a changed member that no tab shows is asked for when closing (as on Exit); No writes nothing
        Gui.onEdt(() -> {
            model.PackageMember member = Presenter.project.getGlobalPackage().getMember("Loco");
            Presenter.hidePresenter(Presenter.getPresenter(member));
            member.setDescription("yard");
        });
        // A change to a member without a visible tab still prompts on close. Answering No keeps
        // the file at "shunter" and not "yard".
        Gui.whenWindow("'Loco' ?", w -> Gui.click(w, "No"));
        Gui.menu("File", "Close Project");
        assertNull(Presenter.project);
        assertTrue(read(new File(dir, "Alpha/Loco.fiximm")).contains(">shunter<"));
    }

    @Test
    void propertiesRenameProjectAndSetLineStyleAndResultMode() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Old");
        Gui.whenWindow("Project Properties", w -> {
            ProjectPropertiesDialog d = (ProjectPropertiesDialog) w;
            d.nameTextField.setText("New");
            d.descriptionTextArea.setText("renamed");
            // The project tab's OK renames the project, and the train model tab's OK applies the
            // line style and result mode. The dialog is then disposed explicitly.
            button(d, "projectPropertiesOkButton").doClick();
            d.lineStylePanels.get(0).strokeCombo.setSelectedIndex(3);
            d.correctionFactorRadioButton.setSelected(true);
            button(d, "fixTMOkButton").doClick();
            d.dispose();
        });
        Gui.onEdt(() -> button(Presenter.mainWindow, "projectPropertiesButton").doClick());
        // Line styles and the result mode are static presenter settings, so the finally block
        // restores them even when an assertion fails.
        try {
            File folder = new File(dir, "Old");
            // Renaming keeps the folder "Old" but renames the files in it, so Old.prj is gone and
            // New.lib exists.
            assertFalse(new File(folder, "Old.prj").exists());
            assertTrue(new File(folder, "New.lib").isFile());
            assertEquals("New", Presenter.project.getGlobalPackage().getPackageName());
            assertEquals(ResultModes.CORRECTIONFACTORS, FixTrainPresenter.getResultMode());
            // New.prj is only written by saveAll, after which the saved name, description and line
            // style are checked.
            Gui.onEdt(Presenter::saveAll);
            String saved = read(new File(folder, "New.prj"));
            assertTrue(saved.contains("<name>New</name><desc>renamed</desc>"));
            // ebd is the first style: red, 0xFFFF0000 as a signed int is -2^16 = -65536
            assertTrue(saved.contains("<LineStyle Name=\"ebd\"><Color>-65536</Color><Stroke>3</Stroke>"));
        } finally {
            Gui.onEdt(() -> {
                Presenter.resetLineStyles();
                FixTrainPresenter.setResultMode(ResultModes.ABSOLUTE);
            });
        }
    }

    static JTextArea description(ProjectMemberPresenter p) {
        // Finds the text area by its component name inside the member's properties panel.
        return Gui.find(p.propertiesPanel, JTextArea.class, a -> "descriptionTextArea".equals(a.getName()));
    }

    static AbstractButton button(java.awt.Component root, String name) {
        return Gui.find(root, AbstractButton.class, b -> name.equals(b.getName()));
    }

    static String read(File f) throws Exception {
        // Reads the whole file as UTF-8, so checks with contains see the XML as written.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
