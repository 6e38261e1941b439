/*
 * Drives the Help menu of the running program. The first test opens Help, waits for its page to
 * load, checks the page's path and then finds the version label in the About box. The second
 * answers the Open chooser of Set License File in the background and checks that the licence is
 * not active in this run. It then reads the settings file back from the test home directory to
 * check that the chosen path was stored.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Help window, about box in the demo state, licence file stored for the next start. */
class HelpJobsTest {

    @TempDir
    File dir;

    @Test
    void helpShowsItsPageAndAboutShowsTheDemo() throws Exception {
        Gui.start();
        Gui.menu("Help", "Help");
        // Gui.menu waits on the event thread for the item's action, so the Help window can be
        // looked up as soon as it returns.
        Window help = Gui.findWindow("Help");
        JEditorPane page = Gui.find(help, JEditorPane.class, p -> true);
        // Polls at most 100 times at 50 ms, about five seconds, before the page is checked.
        for (int i = 0; i < 100 && page.getPage() == null; i++) {
            Gui.sleep(50); // the page is loaded in the background
        }
        assertTrue(page.getPage().toString().endsWith("doc/html/index.html"), page.getPage().toString());
        Gui.onEdt(help::dispose);

        Gui.menu("Help", "About");
        Window about = Gui.findWindow("About ETCS Tool");
        // The label reads "2.2.0 Demo" because Gui.start answered the demo dialog and no licence
        // is loaded in this JVM.
        assertNotNull(Gui.find(about, JLabel.class, l -> "2.2.0 Demo".equals(l.getText())));
        Gui.onEdt(() -> Gui.click(about, "Close"));
    }

    @Test
    void licenceFileIsStoredForTheNextStartWhileTheDemoStays() throws Exception {
        Gui.start();
        File licence = new File(dir, "licence.xml");
        // Registered before the menu click because the chooser opens inside the menu action that
        // Gui.menu waits for; licence.xml is never created, only its absolute path is compared.
        Gui.whenWindow("Open", w -> {
            JFileChooser chooser = Gui.find(w, JFileChooser.class, c -> true);
            chooser.setSelectedFile(licence);
            chooser.approveSelection();
        });
        Gui.menu("Help", "Set License File");
        // Setting the file only reports that a restart is needed, so isLicOk stays false in this
        // run.
        PackageJobsTest.assertStatus("Please re-start ETCS Tool in order to load license.");
        assertFalse(Presenter.isLicOk());

        // A project is opened so there is one for Close Project to close.
        Gui.newProject(dir, "Lic");
        Gui.menu("File", "Close Project"); // the settings are written on closing and on exit
        Properties settings = new Properties();
        // Gui.home is the temporary directory set as user.home in Gui.start, so this reads the
        // file the program wrote under PropFileName.
        try (FileInputStream in = new FileInputStream(new File(Gui.home, Presenter.PropFileName))) {
            settings.load(in);
        }
        assertEquals(licence.getAbsolutePath(), settings.getProperty(Presenter.LicFilePathName));
    }
}
