/*
 * Forwards each action event to undoAction through the stored main window, so all undo logic lives
 * in MainWindow.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class UndoButtonListener implements ActionListener {
    private MainWindow window;
    
    UndoButtonListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	this.window.undoAction(e);
    }
}
