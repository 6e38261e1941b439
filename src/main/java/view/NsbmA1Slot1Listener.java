package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmA1Slot1Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmA1Slot1Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to A_1 at step 1.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from decelA1Step1 when fired, and step 1 must stay
			// paired with it.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.A_1,
					panel.decelA1Step1.getText(), 1);
		}
	}
}
