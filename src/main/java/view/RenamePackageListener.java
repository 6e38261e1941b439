package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/**
 * Clears the text output, then asks the presenter to rename the package of the popup.
 */
final class RenamePackageListener implements ActionListener {

    private MainWindow window;

    RenamePackageListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Clearing comes first, so any message from renamePackage appears on an emptied screen.
        TextOutput.clearScreen();
        Presenter.renamePackage(this.window.windowTitle);
    }
}
