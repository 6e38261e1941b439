package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A document listener that lets the parent {@link AddMemberDialog} check the user input
 * whenever text is inserted or removed.
 */
final class MemberDialogDocumentListener implements DocumentListener {
	
	/**
	 * This is the dialog whose input is checked on every text edit.
	 */
	private AddMemberDialog dialog;

	MemberDialogDocumentListener(AddMemberDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/*
	 * DocumentListener implementations
	 */

	public final void changedUpdate(DocumentEvent arg0) {
	}

	/**
	 * Only insert and remove events trigger validation. Attribute changes, which arrive through
	 * changedUpdate, are ignored.
	 */
	public final void removeUpdate(DocumentEvent arg0) {
		dialog.validateInput();
	}

	public final void insertUpdate(DocumentEvent arg0) {
		dialog.validateInput();
	}


}
