package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Acts on an action event of a text field of the associated dialog,
 * especially on an "Enter" of the user.
 * <p>
 * If the add button is enabled, this listener sets the focus on it.
 * 
 */
final class AddMemberFocusListener implements ActionListener {
	/** Associated dialog, used for {@link AddMemberDialog#addButton}. */
	private AddMemberDialog dlg;

	/**
	 * Constructs a listener monitoring an "Enter" in the text field
	 * of the associated dialog.
	 * 
	 * @param dialog Associated dialog, used to set focus on the add button.
	 */
	AddMemberFocusListener(AddMemberDialog dialog) {
		this.dlg = dialog;
	}
	
	/**
	 * Pressing Enter only moves focus to the add button and does not press it. Nothing happens
	 * while the button is disabled.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (dlg.addButton.isEnabled()) {
			dlg.addButton.requestFocus();
		}
	}
}
