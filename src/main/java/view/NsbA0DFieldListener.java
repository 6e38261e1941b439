/*
 * Forwards decelA0Step1's text, unparsed, to the presenter as A_0 at step 1 when the field fires
 * an action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbA0DFieldListener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbA0DFieldListener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// Nothing is sent while panel.updating is set.
		if (!panel.updating) {
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.A_0,
					panel.decelA0Step1.getText(), 1);
		}
	}
}
