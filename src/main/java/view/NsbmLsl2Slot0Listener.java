package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmLsl2Slot0Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmLsl2Slot0Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to LSL_2 at step 0.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from lowerSectionLimit2Step0 when fired, and step 0
			// must stay paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.LSL_2,
					panel.lowerSectionLimit2Step0.getText(), 0);
		}
	}
}
