package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmKnpSlot4Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmKnpSlot4Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to KNP at step 4.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from knPosStep4 when fired, and step 4 must stay
			// paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.KNP,
					panel.knPosStep4.getText(), 4);
		}
	}
}
