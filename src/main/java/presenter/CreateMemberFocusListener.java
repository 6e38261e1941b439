package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the CreateMemberDialog class – an ActionListener in the dialog.
 * 
 * Moves the focus to the "Create" button if that button is enabled.
 * 
 */
final class CreateMemberFocusListener implements ActionListener {
	private CreateMemberDialog dialog;

	// Constructor
	CreateMemberFocusListener(CreateMemberDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// Focus only moves to an enabled button, so Enter cannot reach a create that the
		// validation has blocked.
		if( dialog.createButton.isEnabled() )
			dialog.createButton.requestFocus();
	}
}
