package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the new name in the corresponding text field to the library item.
 * 
 */
final class LibItemRenameOkListener implements ActionListener {

	/** Dialog to get new name from and to dispose. */
	private RenameLibItemDialog dlg;

	/**
	 * Constructs an action listener to be added to a button ("Ok", "Rename")
	 * which sets the new name in the library item and closes the dialog.
	 * 
	 * @param dlg Dialog containing the text field with the new name of the
	 * library item.
	 */
	LibItemRenameOkListener(RenameLibItemDialog dlg) {
		this.dlg = dlg;
	}

	/**
	 * The text is passed as typed. Validity depends on the document listener having enabled this
	 * button.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// set new library item name
		LibItemEditor.setLibItemName(dlg.libItem, dlg.nameField.getText());
		dlg.dispose();
	}
}
