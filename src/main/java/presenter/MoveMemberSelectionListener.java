/*
 * Validates the package picked in the move member dialog whenever the combo box selection changes,
 * ignoring events while the dialog is still initializing. The move button is enabled only for a
 * selected package that differs from the member's current one and holds no member of the same
 * name; otherwise the label shows a black hint or, for a name clash, a red warning.
 */
package presenter;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import model.Project;

final class MoveMemberSelectionListener implements ItemListener
{
	private MoveMemberDialog dialog;
	
	
	
	MoveMemberSelectionListener(MoveMemberDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	
	
	@Override public final void itemStateChanged(ItemEvent e)
	{
		if (!dialog.initializing)
		{
			Project project = dialog.member.getProject();
			
			String pkgName = (String) dialog.packageComboBox.getSelectedItem();
			if (pkgName == null)
			{
				dialog.warningLabel.setText("Select new package of the member.");
				dialog.warningLabel.setForeground(Color.black);
	
				dialog.moveButton.setEnabled(false);

				return;				
			}

			model.Package selectedPkg = dialog.member.getPackage();
			model.Package pkg = project.getPackage(pkgName);
			// Identity comparison: choosing the member's own package counts as no change.
			if (pkg == selectedPkg)
			{
				dialog.warningLabel.setText("Select new package of the member.");
				dialog.warningLabel.setForeground(Color.black);
	
				dialog.moveButton.setEnabled(false);

				return;
			}
			

			if (pkg.getMember(dialog.member.getName()) != null)
			{
				dialog.warningLabel.setText("A member with this name already exists in the new package.");
				dialog.warningLabel.setForeground(Color.red);
	
				dialog.moveButton.setEnabled(false);

				return;
			}
			
			dialog.warningLabel.setText("Select new package of the member.");
			dialog.warningLabel.setForeground(Color.black);

			dialog.moveButton.setEnabled(true);
			dialog.moveButton.requestFocus();
		}
	}
	
}
