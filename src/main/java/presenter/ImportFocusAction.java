/*
 * Moves keyboard focus to the dialog's import button, but only while that button is enabled.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportFocusAction implements java.awt.event.ActionListener
{
	private ImportPackageDialog dialog;
	
	
	
	ImportFocusAction(ImportPackageDialog dialog)
	{
		this.dialog = dialog;
	}

	
	
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		if (dialog.importButton.isEnabled()) dialog.importButton.requestFocus();
	}

}
