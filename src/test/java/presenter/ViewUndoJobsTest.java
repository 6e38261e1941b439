/*
 * Drives the running GUI through the Gui helper to check two user jobs. The first moves a member
 * tab between the docked and floating tabbed panes and then closes it, while the members tree
 * selection follows the active member. The second undoes and redoes description edits of two
 * members with the toolbar buttons and the Edit menu. Each test starts the GUI, makes a project
 * and members in the temp directory, and acts on the event thread through Gui.onEdt.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import view.MemberTabbedPane;

/** Jobs 5 and 6: docked and floating views with the tree following, undo and redo. */
class ViewUndoJobsTest {

    /**
     * A fresh directory for each test, so each new project starts empty.
     */
    @TempDir
    File dir;

    @Test
    void memberTabMovesToFloatingWindowAndBackAndClosesWhileTheTreeFollows() throws Exception {
        Gui.start();
        Gui.newProject(dir, "View");
        ProjectMemberPresenter a = Gui.createMember("A", "Track profile");
        ProjectMemberPresenter b = Gui.createMember("B", "National values");
        MemberTabbedPane docked = Presenter.mainWindow.getDockedMemberTabbedPane();
        MemberTabbedPane floating = Presenter.mainWindow.getFloatingMemberTabbedPane();

        tabPopup(docked, a, "Move to other view");
        assertTrue(floating.getPresenters().contains(a));
        assertFalse(docked.getPresenters().contains(a));
        assertTrue(SwingUtilities.getWindowAncestor(floating).isShowing());
        assertEquals("A", selectedTreeRow());
        Gui.onEdt(() -> Presenter.setActivePresenter(b));
        assertEquals("B", selectedTreeRow());

        tabPopup(floating, a, "Move to other view");
        assertTrue(docked.getPresenters().contains(a));
        assertFalse(SwingUtilities.getWindowAncestor(floating).isShowing());
        // The first button found inside a's tab header is clicked; the member then leaves the
        // docked pane, and B stays selected in the tree.
        Gui.onEdt(() -> Gui.find(tab(docked, a), AbstractButton.class, x -> true).doClick());
        assertFalse(docked.getPresenters().contains(a));
        assertEquals("B", selectedTreeRow());
    }

    @Test
    void undoAndRedoGoBackAndForthThroughEditsOfTwoMembers() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Undo");
        ProjectMemberPresenter a = Gui.createMember("A", "Track profile");
        ProjectMemberPresenter b = Gui.createMember("B", "Normal service brake model");
        Gui.onEdt(() -> ProjectJobsTest.description(a).setText("first"));
        Gui.onEdt(() -> ProjectJobsTest.description(b).setText("second"));
        AbstractButton undo = ProjectJobsTest.button(Presenter.mainWindow, "undoButton");
        AbstractButton redo = ProjectJobsTest.button(Presenter.mainWindow, "redoButton");
        assertEquals("Undo change description.", undo.getToolTipText());

        // Undoing the last edit reverts only b, so a still reads "first".
        Gui.onEdt(undo::doClick); // the last edit goes first
        assertEquals("", b.getMember().getDescription());
        assertEquals("first", a.getMember().getDescription());
        assertEquals("Redo change description.", redo.getToolTipText());
        Gui.menu("Edit", "Undo");
        assertEquals("", a.getMember().getDescription());

        Gui.menu("Edit", "Redo"); // redone in the order they were made
        assertEquals("first", a.getMember().getDescription());
        assertEquals("", b.getMember().getDescription());
        Gui.onEdt(() -> ProjectJobsTest.description(b).setText("third")); // drops the undone edit
        assertFalse(redo.isEnabled());
        assertEquals("third", b.getMember().getDescription());
    }

    private static Component tab(MemberTabbedPane pane, ProjectMemberPresenter p) {
        // indexOfComponent finds the tab holding the member's graphic component, and
        // getTabComponentAt returns the header component drawn for that tab.
        return pane.getTabComponentAt(pane.indexOfComponent(p.getGraphicComponent()));
    }

    /** Right-clicks the tab of p as a user does and clicks the popup item text. */
    private static void tabPopup(MemberTabbedPane pane, ProjectMemberPresenter p, String text) throws Exception {
        Gui.onEdt(() -> {
            Component header = tab(pane, p);
            // A right-button press at (5, 5) with the popup trigger flag set, so the header opens
            // its menu as it would for a real right-click.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            JMenuItem item = Gui.find(SwingUtilities.getWindowAncestor(header), JMenuItem.class,
                    i -> i.isShowing() && text.equals(i.getText()));
            // The popup is hidden before the click, as a real menu click closes it, so no menu
            // stays open over later steps.
            item.getParent().setVisible(false);
            item.doClick();
        });
    }

    private static String selectedTreeRow() {
        JTree tree = Gui.find(Presenter.membersTreePanel, JTree.class, t -> true);
        int row = tree.getLeadSelectionRow();
        // Renders the lead row's node the way the tree draws it and reads the label text, which is
        // the name the user sees.
        return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                tree.getPathForRow(row).getLastPathComponent(), true, false, true, row, false)).getText();
    }
}
