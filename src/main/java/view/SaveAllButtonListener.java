/*
 * Forwards each action event unchanged to saveAllAction on the window given at construction, the
 * same method SaveAllItemListener also calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class SaveAllButtonListener implements ActionListener {
    private MainWindow window;
    
    SaveAllButtonListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.saveAllAction(e);
    }
}
