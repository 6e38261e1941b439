/*
 * Imports the selected directory as a package named by the dialog's name field, skipping the
 * import when nothing is selected, and always closes the dialog.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ImportConfirmAction implements java.awt.event.ActionListener
{
	private ImportPackageDialog dialog;
	
	
	
	ImportConfirmAction(ImportPackageDialog dialog)
	{
		this.dialog = dialog;
	}

	
	
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		File dir = dialog.fileChooser.getSelectedFile();

		if (dir!=null) Presenter.addPackage(dir, dialog.nameField.getText());
		
		dialog.dispose();
	}
}
