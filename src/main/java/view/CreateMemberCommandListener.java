package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class CreateMemberCommandListener implements ActionListener {
    private MainWindow window;
    
    CreateMemberCommandListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Unlike the toolbar path, this forwards to the window instead of calling the presenter
        // directly.
        this.window.createMemberAction(e);
    }
}
