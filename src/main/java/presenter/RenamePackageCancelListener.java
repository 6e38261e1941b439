package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the RenamePackageDialog class – the ActionListener for the "Cancel" button in the dialog.
 * 
 * Closes the dialog.
 *
 */
final class RenamePackageCancelListener implements ActionListener {
    private RenamePackageDialog dialog;
	
	// Constructor
	RenamePackageCancelListener(RenamePackageDialog dialog) {
		// Held only so the Cancel button can dispose the dialog without renaming.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // Hide the dialog.
        dialog.dispose();
    }
}
