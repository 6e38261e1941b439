/*
 * Reports an action on the panel's lowerSectionLimit0Step4 field to its presenter as the LSL_0
 * string value.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbLsl0FieldListener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbLsl0FieldListener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// Actions raised while the panel's updating flag is set are not forwarded.
		if (!panel.updating) {
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.LSL_0,
					panel.lowerSectionLimit0Step4.getText(), 4);
		}
	}
}
