package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the AddMemberDialog class – the ActionListener for the "Ok" button in the dialog.
 * 
 * Calls the Presenter's addMemberFile() method and hides the dialog.
 * 
 *
 */
final class AddMemberConfirmListener implements ActionListener {
    private AddMemberDialog dialog;
	
	// Constructor
	AddMemberConfirmListener(AddMemberDialog dialog) {
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // Get the package which is selected in combo box:
        String packageName = (String) dialog.packageComboBox.getSelectedItem();
        // The package is looked up by the name shown in the combo box, so names must be unique
        // within the project.
        model.Package p = dialog.project.getPackage(packageName);
        
        // Create member class from selected file and add it to the system:
        Presenter.addMemberFile( dialog.fileChooser.getSelectedFile(), p, dialog.nameField.getText() );

        // Hide the dialog.
        dialog.dispose();
    }
}
