/*
 * Copies the file name of the chooser's current selection into the dialog's name field, leaving
 * the field unchanged when nothing is selected.
 */
package presenter;

import java.io.File;

final class ImportFileNameUpdater implements Runnable
{
	private ImportPackageDialog dialog;
	
	
	
	ImportFileNameUpdater(ImportPackageDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	
	@Override public final void run()
	{
		File selected = dialog.fileChooser.getSelectedFile();
		if (selected != null)
		{
			dialog.nameField.setText(selected.getName());
		}
	}
}
