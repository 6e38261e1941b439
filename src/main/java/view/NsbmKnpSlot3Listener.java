package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmKnpSlot3Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmKnpSlot3Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to KNP at step 3.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from knPosStep3 when fired, and step 3 must stay
			// paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.KNP,
					panel.knPosStep3.getText(), 3);
		}
	}
}
