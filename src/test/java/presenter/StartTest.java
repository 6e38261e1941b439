/*
 * Starts the application and checks that it runs as the unlicensed demo, with the expected menu
 * bar.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startsAsDemoAndShowsMainWindowWithMenus() throws Exception {
        Gui.start();
        // Waits up to 100 times 50 ms, about five seconds, for the main window to be shown.
        for (int i = 0; i < 100 && !Presenter.mainWindow.isShowing(); i++) {
            Gui.sleep(50);
        }
        assertTrue(Presenter.mainWindow.isShowing());
        assertFalse(Presenter.isETCSLic());
        JMenuBar bar = Presenter.mainWindow.getJMenuBar();
        String[] menus = new String[bar.getMenuCount()];
        for (int i = 0; i < menus.length; i++) {
            menus[i] = bar.getMenu(i).getText();
        }
        assertArrayEquals(new String[] {"File", "Edit", "View", "Calculate", "Export", "Help"}, menus);
    }
}
