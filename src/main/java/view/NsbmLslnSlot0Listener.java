package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmLslnSlot0Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmLslnSlot0Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to LSLN at step 0.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from lowerSectionLimitNegStep0 when fired, and step
			// 0 must stay paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.LSLN,
					panel.lowerSectionLimitNegStep0.getText(), 0);
		}
	}
}
