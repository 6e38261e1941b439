/*
 * Calls the dialog's updateControls on each change event that arrives while the left-normal radio
 * button is selected and the dialog is not initializing.
 */
package presenter;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LeftNormalRadioListener implements ChangeListener {
	/** Corresponding dialog. */
	private RandomVariableDialog dlg;

	LeftNormalRadioListener(RandomVariableDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		if (dlg.leftNormalRadioButton.isSelected() && dlg.initializing == false) {
			dlg.updateControls();
		}
	}
}
