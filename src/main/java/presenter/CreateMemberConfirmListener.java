package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the CreateMemberDialog class – the ActionListener for the "Ok" button in the dialog.
 * 
 * Calls the Presenter's createMemberOfType() method and hides the dialog.
 * 
 * 
 * 
 * 
 */
final class CreateMemberConfirmListener implements ActionListener {
    private CreateMemberDialog dialog;
	
	// Constructor
	CreateMemberConfirmListener(CreateMemberDialog dialog) {
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // Get the package which is selected in combo box:
        String packageName = (String) dialog.packageComboBox.getSelectedItem();
        // The package is looked up by the name shown in the combo box.
        model.Package p = dialog.project.getPackage(packageName);
        
        // Decode input:
        CreateMemberDialog.memberTypes type = null;
        // The first selected button wins; with none selected, type stays null and is passed on
        // unchanged.
        if      ( dialog.directInputButton.isSelected() )           type = CreateMemberDialog.memberTypes.FIXTMDIRECT;
        else if ( dialog.combinatorialButton.isSelected() )         type = CreateMemberDialog.memberTypes.FIXTMCOMB;
        else if ( dialog.monteCarloButton.isSelected() )            type = CreateMemberDialog.memberTypes.FIXTMMC;
        else if ( dialog.flexibleTrainButton.isSelected() )         type = CreateMemberDialog.memberTypes.FLEXIBLETM;
        else if ( dialog.normalServiceBrakeButton.isSelected() )    type = CreateMemberDialog.memberTypes.NORMALSERVICEBRAKEMODEL;
        else if ( dialog.trackProfileButton.isSelected() )          type = CreateMemberDialog.memberTypes.TRACKPROFILE;
        else if ( dialog.nationalValuesButton.isSelected() )        type = CreateMemberDialog.memberTypes.NVs;
        else if ( dialog.scenarioButton.isSelected() )              type = CreateMemberDialog.memberTypes.SCENARIO;
        
        // Create member and add it to the system:
        Presenter.createMemberOfType(p, dialog.nameField.getText(), type);
        

        // Hide the dialog.
        dialog.dispose();
    }
}
