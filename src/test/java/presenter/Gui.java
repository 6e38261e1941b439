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
        home = Files.createTempDirectory("etcstool-home").toFile();
        System.setProperty("user.home", home.getPath());
        whenWindow("Demo Version", w -> click(w, "Yes"));
        Presenter.main(new String[0]);
        started = true;
    }

    /** In the background, waits for a visible dialog or frame whose title contains titlePart and acts on it. */
    public static void whenWindow(String titlePart, Consumer<Window> action) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 600; i++) {
                Window w = findWindow(titlePart);
                if (w != null) {
                    SwingUtilities.invokeLater(() -> action.accept(w));
                    return;
                }
                sleep(50);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The visible window whose title contains titlePart, or null. */
    public static Window findWindow(String titlePart) {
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
        find(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
    }

    /** Runs r on the event dispatch thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
