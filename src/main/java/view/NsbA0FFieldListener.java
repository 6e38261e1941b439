/*
 * Forwards decelA0Step3's text, unparsed, to the presenter as A_0 at step 3 when the field fires
 * an action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbA0FFieldListener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbA0FFieldListener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// Nothing is sent while panel.updating is set.
		if (!panel.updating) {
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.A_0,
					panel.decelA0Step3.getText(), 3);
		}
	}
}
