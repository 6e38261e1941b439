package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ILibItemEditor.LibItemStringValues;

/**
 * This listener tells the presenter that the user changed the item name.
 * @see LibItemPropertiesPanel
 */
final class LibItemNameListener implements ActionListener {
	/**
	 * Keeps the panel whose item and name field are read when the event fires.
	 */
	private LibItemPropertiesPanel panel;

	LibItemNameListener(LibItemPropertiesPanel panel) {
		this.panel = panel;
	}

	/**
	 * Sends the full current field text as the new NAME value.
	 */
	public final void actionPerformed(ActionEvent e) {
		panel.libItemEditor.libItemStringChanged(LibItemStringValues.NAME,
		  panel.nameTextField.getText());
	}
}
