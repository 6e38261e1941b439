package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the RenamePackageDialog class – an ActionListener in the dialog.
 * 
 * Moves the focus to the "Rename" button if that button is enabled.
 *
 */
final class RenamePackageFocusListener implements ActionListener {
	private RenamePackageDialog dialog;

	// Constructor
	RenamePackageFocusListener(RenamePackageDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// Focus only moves to an enabled button, so Enter in the field cannot reach a rename the
		// validation has blocked.
		if( dialog.renameButton.isEnabled() )
			dialog.renameButton.requestFocus();
	}
}
