/*
 * Forwards each action event unchanged to addMemberPopupAction on the window supplied at
 * construction; the listener performs no work beyond that call.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class ProjectPopupAddMemberListener implements ActionListener {
    private MainWindow window;
    
    ProjectPopupAddMemberListener(MainWindow window) {
        this.window = window; 
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.addMemberPopupAction(e);
    }
}
