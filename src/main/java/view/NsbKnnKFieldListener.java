/*
 * Forwards knNegStep0's text, unparsed, to the presenter as KNN at step 0 when the field fires an
 * action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbKnnKFieldListener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbKnnKFieldListener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// Nothing is sent while panel.updating is set.
		if (!panel.updating) {
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.KNN,
					panel.knNegStep0.getText(), 0);
		}
	}
}
