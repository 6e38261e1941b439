/*
 * Listens for the selected-file property of an AddMemberDialog and queues an
 * AddMemberFileNameUpdater on the Swing event thread, skipping the event while the dialog's
 * modified flag is set.
 */
package presenter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

final class SelectedFileChangeListener implements PropertyChangeListener {
	private AddMemberDialog memberDialog;
	
	SelectedFileChangeListener(AddMemberDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

    @Override
    public final void propertyChange(final PropertyChangeEvent e) {
        if ("SelectedFileChangedProperty".equals(e.getPropertyName())) {
            if (!this.memberDialog.modified) { // protect against recursive firing
                this.memberDialog.modified = true; // now prevent recursion...
                final AddMemberFileNameUpdater addMemberFileNameUpdater =
                	new AddMemberFileNameUpdater(this.memberDialog);
                // invokeLater only queues the updater, so it runs after this handler has returned
                // and the flag has been reset.
                SwingUtilities.invokeLater(addMemberFileNameUpdater);
                this.memberDialog.modified = false; // reenable firing
            }
        }
    }
}
