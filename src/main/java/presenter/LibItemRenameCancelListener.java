package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the dialog.
 * 
 */
final class LibItemRenameCancelListener implements ActionListener {

	/** Dialog to dispose. */
	private RenameLibItemDialog dlg;

	/**
	 * Constructs an action listener to be notified by a button to dispose the
	 * dialog ("Cancel", "Close").
	 * 
	 * @param dlg Dialog to be disposed when the cancel button is pressed.
	 */
	LibItemRenameCancelListener(RenameLibItemDialog dlg) {
		this.dlg = dlg;
	}

	/**
	 * Disposing the dialog discards any typed name without changing the library item.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// close dialog
		dlg.dispose();
	}
}
