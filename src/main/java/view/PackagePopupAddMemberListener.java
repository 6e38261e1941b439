package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class PackagePopupAddMemberListener implements ActionListener {
    /**
     * Only windowTitle is read from the window. It is read on each click, not at construction, so
     * it reflects the current value.
     */
    private MainWindow window;
    
    PackagePopupAddMemberListener(MainWindow window) {
        this.window = window; 
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Output is cleared before adding the member, so only messages from this request remain
    	// visible.
    	TextOutput.clearScreen();
        // The package of the popup is passed to the presenter as the context for the member being added.
        Presenter.addMember(this.window.windowTitle);
    }
}
