package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmLsl0Slot3Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmLsl0Slot3Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to LSL_0 at step 3.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from lowerSectionLimit0Step3 when fired, and step 3
			// must stay paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.LSL_0,
					panel.lowerSectionLimit0Step3.getText(), 3);
		}
	}
}
