package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class NewMemberButtonListener implements ActionListener {
    /**
     * Read on every click, since createMemberAction is an instance method of the window.
     */
    private MainWindow window;
    
    NewMemberButtonListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // This forwards to the window instead of calling the presenter directly.
        this.window.createMemberAction(e);
    }
}
