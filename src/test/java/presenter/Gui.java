package presenter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test support: starts the program as a user does (the demo-terms dialog is answered with Yes,
 * never with a licence) and answers the dialogs it opens.
 */
public final class Gui {
    /**
     * Guarded by the synchronized start, because the program keeps its state in static fields and
     * can be started only once per JVM.
     */
    private static boolean started;

    /** Home directory of the test run, where the program keeps etcstool.prop. */
    public static File home;

    private Gui() {
    }

    /** Starts the program once per test JVM and returns when its main window is built. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        // user.home is redirected before main runs, so the settings file is written into a
        // temporary home and never into the real one.
        home = Files.createTempDirectory("etcstool-home").toFile();
        System.setProperty("user.home", home.getPath());
        // Registered before main so the watcher is already polling when the dialog appears.
        whenWindow("Demo Version", w -> click(w, "Yes"));
        Presenter.main(new String[0]);
        started = true;
    }

    /** In the background, waits for a visible dialog or frame whose title contains titlePart and acts on it. */
    public static void whenWindow(String titlePart, Consumer<Window> action) {
        // Polls 600 times at 50 ms, about 30 s; after that it gives up silently and the action
        // never runs.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 600; i++) {
                Window w = findWindow(titlePart);
                if (w != null) {
                    // The action runs on the EDT; the watcher thread itself only reads the window
                    // list.
                    SwingUtilities.invokeLater(() -> action.accept(w));
                    return;
                }
                sleep(50);
            }
        });
        // Daemon, so a watcher whose window never shows does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /** The visible window whose title contains titlePart, or null. */
    public static Window findWindow(String titlePart) {
        // getWindows also returns hidden and disposed windows, hence the isShowing check; only
        // Dialog and Frame carry titles, and the first match wins.
        for (Window w : Window.getWindows()) {
            String title = w instanceof Dialog ? ((Dialog) w).getTitle()
                    : w instanceof Frame ? ((Frame) w).getTitle() : null;
            if (w.isShowing() && title != null && title.contains(titlePart)) {
                return w;
            }
        }
        return null;
    }

    /** The first component of the given type under root that matches, or null. */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
        // The root itself is tested first, then its children in pre-order.
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                T found = find(c, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with the given text under root. */
    public static void click(Component root, String text) {
        // Throws NullPointerException when no button has that text.
        find(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
    }

    /** Runs r on the event dispatch thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        // invokeAndWait wraps anything thrown in r, including failed assertions, in an
        // InvocationTargetException, so a failure on the EDT still fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Creates the project name in a new directory below dir as File > New Project does; an open
     * project is saved first, so closing it asks nothing.
     */
    public static void newProject(File dir, String name) throws Exception {
        // Registered before Presenter.newProject opens the dialog, which this watcher then
        // answers.
        whenWindow("Create New Project", w -> {
            find(w, CreateProjectPanel.class, p -> true).nameField.setText(name);
            javax.swing.JFileChooser chooser = find(w, javax.swing.JFileChooser.class, c -> true);
            // The chosen directory is the parent; the project gets its own directory named name
            // below it.
            chooser.setSelectedFile(dir);
            chooser.approveSelection();
        });
        onEdt(() -> {
            // A project left open by an earlier test in the same JVM.
            if (Presenter.project != null) {
                // the temp directory of the test that left this project open may be deleted
                Presenter.getProjectDirectory().mkdirs();
                for (model.Package p : Presenter.project.getPackages()) {
                    Presenter.getPackageDirectory(p).mkdirs();
                }
                Presenter.saveAll();
            }
            Presenter.newProject();
        });
    }

    /**
     * Creates a member in the project's own package through File > Create new Member, choosing
     * the type button with the given text; returns the presenter of the new member.
     */
    public static ProjectMemberPresenter createMember(String name, String typeButton) throws Exception {
        whenWindow("Create Member", w -> {
            ((CreateMemberDialog) w).nameField.setText(name);
            click(w, typeButton);
            click(w, "Create");
        });
        // The project's own package carries the project's name.
        onEdt(() -> Presenter.createMember(Presenter.project.getProjectName()));
        // The new member is the active presenter once the dialog has been answered.
        return Presenter.getActivePresenter();
    }

    /** Clicks the item text of the main window's menu (menu bar label); fails if it is disabled. */
    public static void menu(String menu, String text) throws Exception {
        onEdt(() -> {
            javax.swing.JMenuBar bar = Presenter.mainWindow.getJMenuBar();
            // Only direct items of a menu are searched, not submenus; the first item with the text
            // wins.
            for (int i = 0; i < bar.getMenuCount(); i++) {
                for (Component c : bar.getMenu(i).getMenuComponents()) {
                    if (menu.equals(bar.getMenu(i).getText()) && c instanceof javax.swing.JMenuItem
                            && text.equals(((javax.swing.JMenuItem) c).getText())) {
                        // doClick on a disabled item fires no action, so without this check a
                        // disabled item would pass unnoticed.
                        if (!c.isEnabled()) {
                            throw new IllegalStateException(menu + " > " + text + " is disabled");
                        }
                        ((javax.swing.JMenuItem) c).doClick();
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no item " + menu + " > " + text);
        });
    }

    /** Right-clicks the first row of the members tree that shows rowText and clicks popup item text. */
    public static void treePopup(String rowText, String text) throws Exception {
        onEdt(() -> {
            javax.swing.JTree tree = find(Presenter.membersTreePanel, javax.swing.JTree.class, t -> true);
            // getRowCount is read again on every pass, so rows revealed by an expansion are
            // expanded too.
            for (int r = 0; r < tree.getRowCount(); r++) {
                tree.expandRow(r);
            }
            for (int r = 0; r < tree.getRowCount(); r++) {
                // The row text is taken from the renderer, as the tree shows it; the cast expects
                // the renderer to return a JLabel.
                Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree,
                        tree.getPathForRow(r).getLastPathComponent(), false, false, true, r, false);
                if (rowText.equals(((javax.swing.JLabel) shown).getText())) {
                    java.awt.Rectangle b = tree.getRowBounds(r);
                    // A button-3 press flagged as a popup trigger, 5 px into the row at half its
                    // height.
                    tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED,
                            System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
                            b.x + 5, b.y + b.height / 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
                    break;
                }
            }
            // The popup may live in a window of its own, so every window is searched for a showing
            // item.
            for (Window w : Window.getWindows()) {
                javax.swing.JMenuItem item = find(w, javax.swing.JMenuItem.class,
                        i -> i.isShowing() && text.equals(i.getText()));
                if (item != null) {
                    // The popup is hidden before the click so it does not stay open over the
                    // dialog the item opens.
                    item.getParent().setVisible(false);
                    item.doClick();
                    return;
                }
            }
            throw new IllegalArgumentException("no popup item " + text + " on " + rowText);
        });
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of throwing, so polling loops just go on.
            Thread.currentThread().interrupt();
        }
    }
}
