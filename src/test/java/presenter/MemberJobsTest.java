/*
 * Exercises member handling in the presenter through its dialogs, menu, toolbar and tree popup.
 * The first test creates one member of each kind and checks its file extension and its entry in
 * the global package. The second records, for a series of names, either "enabled" or the red error
 * text of the create and add dialogs and compares the list in order. The third builds a member
 * file in a throwaway project, copies it outside, then adds, renames, moves, duplicates and
 * removes it in a new project. It ends by checking that a name clash disables Move.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.Package;

/** Members of every kind created, added, renamed, moved, duplicated and removed. */
class MemberJobsTest {

    @TempDir
    File dir;

    @Test
    void eachKindOfTheCreateDialogBecomesAMemberOfItsPackage() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Kinds");
        // Each row pairs a type button's text with the extension its member file gets; member Mi
        // takes row i, so M3 is written as Kinds/M3.flex.
        String[][] kinds = {
            {"Fix train model (direct input)", "fiximm"}, {"Fix train model (combinatorial)", "fixcomb"},
            {"Fix train model (Monte Carlo simulation)", "fixmc"}, {"Flexible train model", "flex"},
            {"Normal service brake model", "nsbm"}, {"Track profile", "tp"},
            {"National values", "nv"}, {"Scenario", "scn"}};
        Package pkg = Presenter.project.getGlobalPackage();
        for (int i = 0; i < kinds.length; i++) {
            Gui.createMember("M" + i, kinds[i][0]);
            // Members of the global package are stored directly in the project folder, which
            // carries the project's name.
            assertTrue(new File(dir, "Kinds/M" + i + "." + kinds[i][1]).isFile(), kinds[i][0]);
            assertNotNull(pkg.getMember("M" + i), kinds[i][0]);
        }
    }

    @Test
    void createAndAddDialogsRefuseEmptyTakenOrInvalidNamesAndSayWhy() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Names");
        // A second package is needed so that clashes within a package and with the global package
        // can both be checked.
        Gui.onEdt(() -> Presenter.createPackage("Trains"));
        // Loco in the global package is what "LOCO" and, from Trains, "loco" clash with, so the
        // clash check ignores case.
        Gui.createMember("Loco", "Track profile");
        List<String> said = new ArrayList<>();
        Gui.whenWindow("Create Member", w -> {
            CreateMemberDialog d = (CreateMemberDialog) w;
            Gui.click(d, "Scenario");
            // The empty name, a different-case Loco and a name with a slash give the first three
            // expected messages in that order.
            for (String name : new String[] {"", "LOCO", "a/b"}) {
                d.nameField.setText(name);
                said.add(d.createButton.isEnabled() ? "enabled" : PackageJobsTest.redText(d));
            }
            // With Trains chosen, "loco" clashes with the global package's Loco instead, giving
            // the fourth message.
            d.packageComboBox.setSelectedItem("Trains");
            d.nameField.setText("loco");
            said.add(d.createButton.isEnabled() ? "enabled" : PackageJobsTest.redText(d));
            Gui.click(d, "Cancel");
        });
        Gui.menu("File", "Create new Member");
        Gui.whenWindow("Add Member File", w -> {
            AddMemberDialog d = (AddMemberDialog) w;
            // Choosing the project's own Loco.tp fills in the name Loco, which already exists,
            // giving the fifth message; clearing the name gives the sixth.
            d.fileChooser.setSelectedFile(new File(dir, "Names/Loco.tp"));
            // Deferred on the event queue so that the dialog has handled the file selection before
            // the Add button is read.
            SwingUtilities.invokeLater(() -> {
                said.add(d.addButton.isEnabled() ? "enabled" : PackageJobsTest.redText(d));
                d.nameField.setText("");
                said.add(d.addButton.isEnabled() ? "enabled" : PackageJobsTest.redText(d));
                Gui.click(d, "Cancel");
            });
        });
        Gui.menu("File", "Add existing Member");
        assertEquals(List.of(
                "Enter the name of the new member.",
                "A member with this name already exists in the package.",
                "The member name is not a valid file name.",
                "A member with this name already exists in the global package.",
                "A member with this name already exists in the package.",
                "Enter the name of the added member."), said);
    }

    @Test
    void memberIsAddedRenamedMovedDuplicatedAndRemovedFromToolBarAndTreePopup() throws Exception {
        Gui.start();
        // outside is a member file outside any project, produced by creating Loco in the project
        // Src and copying its file.
        File outside = new File(dir, "Loco.nsbm");
        new File(dir, "src").mkdir();
        Gui.newProject(new File(dir, "src"), "Src");
        Gui.createMember("Loco", "Normal service brake model");
        Files.copy(new File(dir, "src/Src/Loco.nsbm").toPath(), outside.toPath());

        // Gui.newProject saves Src before replacing it with Mem.
        Gui.newProject(dir, "Mem");
        File folder = new File(dir, "Mem");
        Gui.onEdt(() -> Presenter.createPackage("Trains"));
        Gui.whenWindow("Add Member File", w -> {
            AddMemberDialog d = (AddMemberDialog) w;
            d.fileChooser.setSelectedFile(outside);
            SwingUtilities.invokeLater(() -> Gui.click(d, "Add Member"));
        });
        // ProjectJobsTest.button finds the toolbar button by its name; the handler above clicks
        // Add Member on a later event.
        Gui.onEdt(() -> ProjectJobsTest.button(Presenter.mainWindow, "addMemberButton").doClick());
        assertTrue(new File(folder, "Loco.nsbm").isFile());
        assertTrue(outside.isFile()); // a file from outside the project is copied

        // Each handler is registered before the popup item opens its dialog; rename makes Loco
        // into Engine, the move puts Engine into Trains, the duplicate is Engine2 and then Engine
        // is removed.
        Gui.whenWindow("Rename Model", w -> {
            ((RenameMemberDialog) w).nameField.setText("Engine");
            Gui.click(w, "Rename");
        });
        Gui.treePopup("Loco", "Rename member");
        Gui.whenWindow("Move Model", w -> {
            ((MoveMemberDialog) w).packageComboBox.setSelectedItem("Trains");
            Gui.click(w, "Move");
        });
        Gui.treePopup("Engine", "Move member");
        Gui.whenWindow("Duplicate Model", w -> {
            ((DuplicateMemberDialog) w).memberNameField.setText("Engine2");
            Gui.click(w, "Duplicate");
        });
        Gui.treePopup("Engine", "Duplicate member");
        Gui.treePopup("Engine", "Remove member");

        // The removed member's file is kept in Trains with .ignore appended, while the duplicate
        // keeps a plain member file.
        assertFalse(new File(folder, "Loco.nsbm").exists());
        assertTrue(new File(folder, "Trains/Engine.nsbm.ignore").isFile());
        assertTrue(new File(folder, "Trains/Engine2.nsbm").isFile());
        Package trains = Presenter.project.getPackage("Trains");
        assertNull(trains.getMember("Engine"));
        assertNotNull(trains.getMember("Engine2"));

        // a member of the same name in the only other package blocks the move from the start
        ProjectMemberPresenter other = Gui.createMember("Engine2", "Normal service brake model");
        // Starts true so the check fails if the handler never ran.
        AtomicBoolean moveEnabled = new AtomicBoolean(true);
        Gui.whenWindow("Move Model", w -> {
            // The Move button is read as the dialog opens, before any package is chosen, and the
            // dialog is then cancelled.
            moveEnabled.set(((MoveMemberDialog) w).moveButton.isEnabled());
            Gui.click(w, "Cancel");
        });
        Gui.onEdt(other::moveMember);
        assertFalse(moveEnabled.get());
    }
}
