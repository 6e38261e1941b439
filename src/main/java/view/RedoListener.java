package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class RedoListener implements ActionListener {
    private MainWindow window;
    
    RedoListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Forwards the event to the window, which owns the redo history.
    	this.window.redoAction(e);
    }
}
