package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmLslpSlot1Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmLslpSlot1Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to LSLP at step 1.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from lowerSectionLimitPosStep1 when fired, and step
			// 1 must stay paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.LSLP,
					panel.lowerSectionLimitPosStep1.getText(), 1);
		}
	}
}
