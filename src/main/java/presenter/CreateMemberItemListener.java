package presenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for the CreateMemberDialog class – an ItemListener in the dialog.
 * 
 * After every change triggers a check for the input validity.
 * 
 *
 */
final class CreateMemberItemListener implements ItemListener {
	private CreateMemberDialog dialog;
	
	// Constructor
	CreateMemberItemListener(CreateMemberDialog dialog) {
		this.dialog = dialog;
	}
	
	// Methods
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Any selection or deselection event triggers the same full validation as a change to the
		// name.
		dialog.validateInput();
	}
}
