/*
 * Each event goes to the window's createReplacingComponentAction unchanged, which is the same
 * handler that AddActorReplButtonListener calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays action events to the main window.
 */
final class AddControlReplButtonListener implements ActionListener {

    private MainWindow window;

    AddControlReplButtonListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.createReplacingComponentAction(e);
    }
}
