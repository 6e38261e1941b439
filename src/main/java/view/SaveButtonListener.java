/*
 * Forwards each action event unchanged to saveAction on the window given at construction, the same
 * method SaveItemListener also calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class SaveButtonListener implements ActionListener {
    private MainWindow window;
    
    SaveButtonListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.saveAction(e);
    }
}
