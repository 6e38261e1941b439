package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmA2Slot3Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmA2Slot3Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to A_2 at step 3.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from decelA2Step3 when fired, and step 3 must stay
			// paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.A_2,
					panel.decelA2Step3.getText(), 3);
		}
	}
}
