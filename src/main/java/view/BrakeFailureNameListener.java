/*
 * Sends the text of the panel's nameField to the presenter as the BFM_NAME string value whenever
 * that field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureNameListener implements ActionListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureNameListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * The name is read at event time and sent as typed, including an empty String.
	 */
	public final void actionPerformed(ActionEvent anActionEvent) {
		brakeFailurePanel.presenter.brakeFailureStringValueChanged(FixTrainCombPresenter.BrakeFailureStringValues.BFM_NAME, brakeFailurePanel.nameField.getText());
	}

}
