package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the RenamePackageDialog class – the ActionListener for the "Ok" button in the dialog.
 * 
 * Calls the Presenter's renamePackageTo() methods and hides the dialog.
 * 
 *
 */
final class RenamePackageConfirmListener implements ActionListener {
    private RenamePackageDialog dialog;
	
	// Constructor
	RenamePackageConfirmListener(RenamePackageDialog dialog) {
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // Rename package.
		Presenter.renamePackageTo( dialog.modelPackage, dialog.nameField.getText() );
        // Hide the dialog.
        dialog.dispose();
    }
}
