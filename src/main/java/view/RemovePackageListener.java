package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/**
 * Clears the text output, then asks the presenter to remove the package of the popup.
 */
final class RemovePackageListener implements ActionListener {

    private MainWindow window;

    RemovePackageListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Clearing comes first, so any message from removePackage appears on an emptied screen.
        TextOutput.clearScreen();
        Presenter.removePackage(this.window.windowTitle);
    }
}
