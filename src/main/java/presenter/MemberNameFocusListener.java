package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Acts on an action event of a name file text field of the associated dialog,
 * especially on an "Enter" of the user.
 * <p>
 * If the rename button {@link RenameMemberDialog#renameButton} is enabled,
 * this listener sets the focus on it.
 * 
 */
final class MemberNameFocusListener implements ActionListener {
	/** Associated dialog, used for {@link RenameMemberDialog#renameButton}. */
	private RenameMemberDialog dlg;

	/**
	 * Constructs a listener monitoring an "Enter" in the text field
	 * of the associated dialog.
	 * 
	 * @param dialog Associated dialog, used to set focus on the rename button.
	 */
	MemberNameFocusListener(RenameMemberDialog dialog) {
		this.dlg = dialog;
	}
	
	/**
	 * Pressing Enter only moves focus to the rename button and does not rename. Nothing happens
	 * while the button is disabled.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (dlg.renameButton.isEnabled()) {
			dlg.renameButton.requestFocus();
		}
	}
}
