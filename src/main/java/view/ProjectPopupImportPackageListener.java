package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/**
 * External class for MainWindow
 * @see MainWindow
 */
final class ProjectPopupImportPackageListener implements ActionListener {
    private MainWindow window;
    
    ProjectPopupImportPackageListener(MainWindow window) {
        this.window = window; 
    }
    
    /**
     * The stored window and the event are both unused, because importPackage takes no arguments.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The presenter clears the status line and the output itself.
        Presenter.importPackage();
    }
}
