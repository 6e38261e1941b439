package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the CreateMemberDialog class – the ActionListener for the "Cancel" button in the dialog.
 * 
 * Closes the dialog.
 * 
 * 
 * 
 * 
 */
final class CreateMemberCancelListener implements ActionListener {
    private CreateMemberDialog dialog;
	
	// Constructor
	CreateMemberCancelListener(CreateMemberDialog dialog) {
		// Held only so the Cancel button can dispose the dialog without creating a member.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // Hide the dialog.
        dialog.dispose();
    }
}
