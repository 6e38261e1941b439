/*
 * Calls the dialog's updateControls on each change event that arrives while the uniform radio
 * button is selected and the dialog is not initializing.
 */
package presenter;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class UniformRadioListener implements ChangeListener {
	/** Corresponding dialog. */
	private RandomVariableDialog dlg;

	UniformRadioListener(RandomVariableDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		if (dlg.uniformRadioButton.isSelected() && dlg.initializing == false) {
			dlg.updateControls();
		}
	}
}
