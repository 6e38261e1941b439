/*
 * Sends the text of the brake parameter panel's v4Field to its presenter as a VL train model value
 * for index 4.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainPresenter.FixTrainModelValues;

final class FixTmVlSlot4Listener implements ActionListener {
	private FixTmBrakeParamPanel panel;

	FixTmVlSlot4Listener(FixTmBrakeParamPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// The raw field text goes out as a string, and the index 4 matches the field it reads.
		panel.presenter.trainModelValueChanged(FixTrainModelValues.VL,
				panel.v4Field.getText(), 4);
	}
}
