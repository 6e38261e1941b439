/*
 * Revalidates the import dialog's input whenever text is inserted into or removed from the
 * listened document; attribute-only changes are ignored.
 */
package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ImportNameDocumentListener implements DocumentListener
{
	private ImportPackageDialog dialog;
	
	
	
	ImportNameDocumentListener(ImportPackageDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	
	@Override public final void changedUpdate(DocumentEvent e){}
	@Override public final void removeUpdate(DocumentEvent e){dialog.validateInput();}
	@Override public final void insertUpdate(DocumentEvent e){dialog.validateInput();}
}
