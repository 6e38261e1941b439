/*
 * Creates, renames and removes packages through the File menu and the project tree popups, and
 * imports a package from another project, checking the package folders and .lib files on disk.
 * Dialogs are answered through Gui.whenWindow handlers that are registered before the menu or
 * popup action that opens them. The helpers redText and assertStatus read a dialog's red error
 * label and the main window's status label, and other tests reuse them.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Packages created, renamed, removed and imported from the File menu and the tree popups. */
class PackageJobsTest {

    @TempDir
    File dir;

    @Test
    void packagesAreCreatedRenamedAndRemovedFromMenuAndTreePopups() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Pk");
        File folder = new File(dir, "Pk");
        AtomicReference<String> refusal = new AtomicReference<>();
        Gui.whenWindow("Create Package", w -> {
            CreatePackageDialog d = (CreatePackageDialog) w;
            d.nameField.setText("pK"); // the global package's name; names ignore case
            refusal.set(d.createButton.isEnabled() ? "enabled" : redText(d));
            d.nameField.setText("Trains");
            Gui.click(d, "Create");
        });
        Gui.menu("File", "Create new Package");
        assertEquals("A package with this name already exists.", refusal.get());
        // Each package gets a folder named after it that holds a .lib file of the same name.
        assertTrue(new File(folder, "Trains/Trains.lib").isFile());

        Gui.whenWindow("Create Package", w -> {
            ((CreatePackageDialog) w).nameField.setText("Spare");
            Gui.click(w, "Create");
        });
        // The popup on the project node "Pk" creates the package Spare, which is removed empty at
        // the end.
        Gui.treePopup("Pk", "Create new Package");
        Gui.whenWindow("Rename Package", w -> {
            ((RenamePackageDialog) w).nameField.setText("Stock");
            Gui.click(w, "Rename");
        });
        Gui.treePopup("Trains", "Rename package");
        // Renaming moves both the folder and the .lib file to the new name, and the old folder is
        // gone.
        assertTrue(new File(folder, "Stock/Stock.lib").isFile());
        assertFalse(new File(folder, "Trains").exists());

        // the package popup hands its package to the create dialog
        AtomicReference<Object> preselected = new AtomicReference<>();
        Gui.whenWindow("Create Member", w -> {
            CreateMemberDialog d = (CreateMemberDialog) w;
            preselected.set(d.packageComboBox.getSelectedItem());
            d.nameField.setText("Loco");
            Gui.click(d, "Fix train model (direct input)");
            Gui.click(d, "Create");
        });
        Gui.treePopup("Stock", "Create new member");
        assertEquals("Stock", preselected.get());
        // A direct input fix train model is stored as "<name>.fiximm" in its package's folder.
        assertTrue(new File(folder, "Stock/Loco.fiximm").isFile());

        Gui.treePopup("Stock", "Remove Package");
        // Stock now holds Loco, so removal is refused and the package stays; Spare has no members
        // and is deleted with its folder.
        assertStatus("Cannot remove package, because package contains members.");
        assertNotNull(Presenter.project.getPackage("Stock"));
        Gui.treePopup("Spare", "Remove Package");
        assertNull(Presenter.project.getPackage("Spare"));
        assertFalse(new File(folder, "Spare").exists());
    }

    @Test
    void packageImportedFromOtherProjectTakesItsMembersAndGlobalParameters() throws Exception {
        Gui.start();
        File other = new File(dir, "other");
        other.mkdir();
        // The source project sits in its own subfolder so that Main, created next in dir, does not
        // collide with it.
        Gui.newProject(other, "Other");
        Gui.onEdt(() -> {
            Presenter.createPackage("Brakes");
            Presenter.globalLibraryPresenter.createMcDoubleParameter(true, "kg");
        });
        Gui.whenWindow("Create Member", w -> {
            ((CreateMemberDialog) w).nameField.setText("Std");
            Gui.click(w, "Normal service brake model");
            Gui.click(w, "Create");
        });
        Gui.onEdt(() -> Presenter.createMember("Brakes"));

        // Starting Main switches the presenter to a new project, so the import reads Other only
        // from disk.
        Gui.newProject(dir, "Main");
        Gui.whenWindow("Import Package", w -> {
            ImportPackageDialog d = (ImportPackageDialog) w;
            d.fileChooser.setSelectedFile(new File(other, "Other/Brakes"));
            // the chooser fills the name field later on the event thread
            SwingUtilities.invokeLater(() -> {
                try {
                    Gui.click(d, "Import Package");
                } finally {
                    d.dispose(); // also when the import throws
                }
            });
        });
        Gui.menu("File", "Import Package");
        // Both the member and the kg parameter must have arrived: the member in the project model,
        // the parameter in Main's Brakes.lib.
        assertNotNull(Presenter.project.getPackage("Brakes").getMember("Std"));
        String lib = ProjectJobsTest.read(new File(dir, "Main/Brakes/Brakes.lib"));
        assertTrue(lib.contains("name=\"kg\""), lib);
    }

    static String redText(java.awt.Component root) {
        // Returns the text of the first label found with a red foreground, which is where dialogs
        // show their refusals.
        return Gui.find(root, JLabel.class, l -> Color.red.equals(l.getForeground())).getText();
    }

    static void assertStatus(String text) {
        // Passes when any label in the main window shows exactly this text. The text is also the
        // failure message.
        assertNotNull(Gui.find(Presenter.mainWindow, JLabel.class, l -> text.equals(l.getText())), text);
    }
}
