/*
 * Each event goes to the window's createBrakeFailureModelAction unchanged, so all of the work is
 * done by that window method rather than by this listener.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class AddBrakeFailureModelButtonListener implements ActionListener {
    private MainWindow window;
    
    AddBrakeFailureModelButtonListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	this.window.createBrakeFailureModelAction(e);
    }
}
