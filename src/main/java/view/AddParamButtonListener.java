/*
 * Each event goes to the window's createMcDoubleParameterAction unchanged, which is the same
 * method that CreateMcParamItemListener reaches through the class.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class AddParamButtonListener implements ActionListener {
    private MainWindow window;
    
    AddParamButtonListener(MainWindow window) {
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.createMcDoubleParameterAction(e);
    }
}
