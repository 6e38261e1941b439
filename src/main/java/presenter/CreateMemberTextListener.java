package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener for the CreateMemberDialog class – the DocumentListener for the name field JTextField in the dialog.
 * 
 * After every input triggers a check for the input validity.
 * 
 *
 */
final class CreateMemberTextListener implements DocumentListener {
	private CreateMemberDialog dialog;

	// Constructor
	CreateMemberTextListener(CreateMemberDialog dialog) {
		this.dialog = dialog;
	}
	
    // Methods
	public final void insertUpdate(DocumentEvent e) {
		// Inserting and removing text both change the name, so both revalidate the whole input.
		dialog.validateInput();
	}
	public final void removeUpdate(DocumentEvent e) {
		dialog.validateInput();
	}
	/**
	 * Attribute changes do not alter the name text, so no check is needed.
	 */
	public final void changedUpdate(DocumentEvent e) {
		// does nothing
	}
}
