/*
 * Forwards knNegStep4's text, unparsed, to the presenter as KNN at step 4 when the field fires an
 * action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NormalServiceBrakeModelPresenter.NSBMStringValues;

final class NsbKnnOFieldListener implements ActionListener {
	private NormalServiceBrakePanel panel;

	NsbKnnOFieldListener(NormalServiceBrakePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// Nothing is sent while panel.updating is set.
		if (!panel.updating) {
			panel.presenter.nsbmStringValueChanged(NSBMStringValues.KNN,
					panel.knNegStep4.getText(), 4);
		}
	}
}
