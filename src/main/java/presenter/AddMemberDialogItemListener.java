/*
 * Re-runs the add-member dialog's input validation each time a component this listener is
 * registered on changes item state.
 */
package presenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AddMemberDialogItemListener implements ItemListener {
	private AddMemberDialog dialog;
	
	AddMemberDialogItemListener(final AddMemberDialog addMemberDialog) {
		this.dialog = addMemberDialog;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent ev) {
		dialog.validateInput();
	}
}
