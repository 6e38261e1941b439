/*
 * Relays an action on the panel's v5Field to its presenter as a change of the VL train-model
 * value.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainPresenter.FixTrainModelValues;

final class FixTmBrakeVlListener implements ActionListener {
	private FixTmBrakeParamPanel panel;

	FixTmBrakeVlListener(FixTmBrakeParamPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// Passes the field text as is, with the fixed argument 5.
		panel.presenter.trainModelValueChanged(FixTrainModelValues.VL,
				panel.v5Field.getText(), 5);
	}
}
