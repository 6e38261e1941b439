/*
 * Sends the text of the brake parameter panel's v2Field to its presenter as a VL train model value
 * for index 2.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainPresenter.FixTrainModelValues;

final class FixTmBrakeVlIdx2Listener implements ActionListener {
	private FixTmBrakeParamPanel panel;

	FixTmBrakeVlIdx2Listener(FixTmBrakeParamPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// The raw field text goes out as a string, and the index 2 matches the field it reads.
		panel.presenter.trainModelValueChanged(FixTrainModelValues.VL,
				panel.v2Field.getText(), 2);
	}
}
