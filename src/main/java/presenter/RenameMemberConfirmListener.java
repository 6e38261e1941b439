package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import model.EditReturn;
import model.EditReturn.Editcodes;

import view.MainWindow;
import view.TextOutput;
import view.TextOutput.TextCategories;

/**
 * Listener for the RenameMemberDialog class – the ActionListener for the "Ok" button in the dialog.
 * 
 * Realizes results as an undoable command and executes it.
 * In case of success the command is handed to the member's presenter.
 * 
 *
 */
final class RenameMemberConfirmListener implements ActionListener {
    private RenameMemberDialog dialog;
	
	// Constructor
	RenameMemberConfirmListener(RenameMemberDialog dialog) {
		// The dialog reference is kept so the Ok button can read its fields and close it.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
        // The presenter acts both as target and as owner of the command; the rename is undoable
        // only through its command list.
        ProjectMemberPresenter memPres = dialog.presenter;
        String newName = dialog.nameField.getText();
        
        // Input valid?
        if(newName!=null && newName.isEmpty()==false) {
        
            // Construct command for renaming the member:
            RenameMemberCommand cmnd = 
                new RenameMemberCommand(memPres, memPres, memPres.member, newName);
            
            // Execute action:
            EditReturn er = cmnd.execute();
            
            // If action was successful add the command to the presenter:
            if( er.code==Editcodes.CHANGED ) {
                // Only a command that actually changed the member is recorded, so undo never
                // replays a rejected or no-op rename.
                memPres.addCommand(cmnd);
            } else {
                // Inform user if performing action was illegal:
                TextOutput.addText(er.text, TextCategories.Error);
                // The detailed reason goes to the text output; the status bar only gets a short
                // summary.
                MainWindow.setStatusText("Error: Cannot rename member.");
            }
        }
        // Hide the dialog.
        dialog.dispose();
    }
}
