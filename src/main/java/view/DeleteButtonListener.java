/*
 * Each event goes to the window's deleteAction unchanged, whereas DeleteBranchItemListener calls
 * deleteBranchAction instead.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays action events to the main window.
 */
final class DeleteButtonListener implements ActionListener {

    private MainWindow window;

    DeleteButtonListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.deleteAction(e);
    }
}
