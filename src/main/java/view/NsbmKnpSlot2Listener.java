package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmKnpSlot2Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmKnpSlot2Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to KNP at step 2.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from knPosStep2 when fired, and step 2 must stay
			// paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.KNP,
					panel.knPosStep2.getText(), 2);
		}
	}
}
