/*
 * Reports an action on the panel's lowerSectionLimitNegStep4 field to its presenter as the LSLN
 * string value, with the fixed argument 4.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbLslnFieldListener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbLslnFieldListener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// Nothing is forwarded while the panel's updating flag is set.
		if (!panel.updating) {
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.LSLN,
					panel.lowerSectionLimitNegStep4.getText(), 4);
		}
	}
}
