package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

/**
 * Uses the presenter call without a step number; the decelA01 text is read when the event fires,
 * never from the event.
 */
final class NsbmStringA01Listener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbmStringA01Listener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	/**
	 * Skipped while the panel is updating, so only user edits reach the presenter; the text goes
	 * to A_01.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (!panel.updating) {
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.A_01,
					panel.decelA01.getText());
		}
	}
}
