/*
 * Watches the import dialog's file chooser and, whenever the selected file changes, schedules an
 * update of the name field on the event thread.
 */
package presenter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

final class ImportFileChangeListener implements PropertyChangeListener
{
	private ImportPackageDialog dialog;
	
	
	
	ImportFileChangeListener(ImportPackageDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	
	
	@Override public final void propertyChange(PropertyChangeEvent evt)
	{
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName()))
		{
			if (!dialog.ignoreEvents)
			{
				// Blocks re-entry only while the update is queued; the flag is cleared before the
				// updater actually runs.
				dialog.ignoreEvents = true;
				SwingUtilities.invokeLater(new ImportFileNameUpdater(dialog));
				dialog.ignoreEvents = false;
			}
		}
	}
}
