package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbmA12Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmA12Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to A_12.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			// The event is unused; text comes from decelA12 when fired, through the overload that
			// takes no step.
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.A_12,
					panel.decelA12.getText());
		}
	}
}
