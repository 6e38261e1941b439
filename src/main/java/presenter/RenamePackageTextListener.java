package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener for the RenamePackageDialog class – the DocumentListener for the name field JTextField in the dialog.
 * 
 * After every input triggers a check for the input validity.
 * 
 *
 */
final class RenamePackageTextListener implements DocumentListener {
	private RenamePackageDialog dialog;

	// Constructor
	RenamePackageTextListener(RenamePackageDialog dialog) {
		this.dialog = dialog;
	}
	
    // Methods
	public final void insertUpdate(DocumentEvent e) {
		// Inserting and removing text both change the name, so both revalidate it.
		dialog.validateName();
	}
	public final void removeUpdate(DocumentEvent e) {
		dialog.validateName();
	}
	/**
	 * Attribute changes on a plain text field never alter the name, so no check is needed.
	 */
	public final void changedUpdate(DocumentEvent e) {
		// does nothing
	}
}
