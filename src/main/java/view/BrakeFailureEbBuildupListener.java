/*
 * Sends the text of the panel's buildupTimeField to the presenter as the D_T_EB_buildup string
 * value whenever that field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureEbBuildupListener implements ActionListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureEbBuildupListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * The value is sent as unparsed text, so an empty or non-numeric entry reaches the presenter
	 * exactly as typed.
	 */
	public final void actionPerformed(ActionEvent anActionEvent) {
		brakeFailurePanel.presenter.brakeFailureStringValueChanged(FixTrainCombPresenter.BrakeFailureStringValues.D_T_EB_buildup, brakeFailurePanel.buildupTimeField.getText());
	}

}
