package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the AddMemberDialog class – the ActionListener for the "Cancel" button in the dialog.
 * 
 * Closes the dialog.
 * 
 *
 */
final class AddMemberCancelListener implements ActionListener {
    private AddMemberDialog dialog;
	
	// Constructor
	AddMemberCancelListener(AddMemberDialog dialog) {
		// Held only so the Cancel button can dispose the dialog without adding a member.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // Hide the dialog.
        dialog.dispose();
    }
}
