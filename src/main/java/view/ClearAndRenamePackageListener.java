package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/**
 * Clears the text output, then asks the presenter to rename the package of this window's title.
 */
final class ClearAndRenamePackageListener implements ActionListener {

    private MainWindow window;

    ClearAndRenamePackageListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TextOutput.clearScreen();
        Presenter.renamePackage(this.window.windowTitle);
    }
}
