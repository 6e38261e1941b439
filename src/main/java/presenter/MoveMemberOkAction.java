/*
 * Looks up the package chosen in the dialog's combo box within the member's project, asks the
 * presenter to move the member there, then closes the dialog.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveMemberOkAction implements java.awt.event.ActionListener
{
	private MoveMemberDialog dialog;
	
	
	
	MoveMemberOkAction(MoveMemberDialog dialog)
	{
		this.dialog = dialog;
	}

	
	
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		model.Package pkg = dialog.member.getProject().getPackage((String)dialog.packageComboBox.getSelectedItem());
		dialog.presenter.moveToPackage(pkg);
		
		dialog.dispose();
	}
}
