package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the RenameMemberDialog class – the ActionListener for the "Cancel" button in the dialog.
 * 
 * Closes the dialog.
 *
 */
final class RenameMemberCancelListener implements ActionListener {
    private RenameMemberDialog dialog;
	
	// Constructor
	RenameMemberCancelListener(RenameMemberDialog dialog) {
		// Held only so the Cancel button can dispose the dialog without applying anything.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // Hide the dialog.
        dialog.dispose();
    }
}
