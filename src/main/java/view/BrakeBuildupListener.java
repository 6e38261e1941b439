/*
 * Passes the text of the panel's tEbBuildUpField to the panel's presenter as the T_EB_buildup
 * train model value each time an action fires.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainPresenter.FixTrainModelValues;

final class BrakeBuildupListener implements ActionListener {
	private FixTmBrakeParamPanel panel;
	BrakeBuildupListener(FixTmBrakeParamPanel panel) {
		this.panel = panel;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		// The text is sent as typed, with no parsing or checking here.
		this.panel.presenter.trainModelValueChanged(FixTrainModelValues.T_EB_buildup, this.panel.tEbBuildUpField.getText());
	}
}
