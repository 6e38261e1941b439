/*
 * Closes the import package dialog by disposing it, without importing anything.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportCancelAction implements java.awt.event.ActionListener
{
	private ImportPackageDialog dialog;
	
	
	
	ImportCancelAction(ImportPackageDialog dialog)
	{
		this.dialog = dialog;
	}

	
	
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
