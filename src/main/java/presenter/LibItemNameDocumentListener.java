package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables/disables the ok button depending on whether the name
 * contained in {@link RenameLibItemDialog#nameField} is a valid name.
 * 
 */
final class LibItemNameDocumentListener implements DocumentListener {
	/** Corresponding dialog. */
	private RenameLibItemDialog dlg;

	LibItemNameDocumentListener(RenameLibItemDialog dlg) {
		this.dlg = dlg;
	}

	/**
	 * Attribute changes do not alter the text, so no validation is needed.
	 */
	@Override
	public final void changedUpdate(DocumentEvent e) {
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		dlg.validateName();
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		dlg.validateName();
	}
}
