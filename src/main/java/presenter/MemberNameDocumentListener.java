package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables/disables the ok button depending on whether the name
 * contained in {@link RenameMemberDialog#nameField} is a valid name.
 * 
 */
final class MemberNameDocumentListener implements DocumentListener {
	/** Corresponding dialog. */
	private RenameMemberDialog dlg;

	MemberNameDocumentListener(RenameMemberDialog dlg) {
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
