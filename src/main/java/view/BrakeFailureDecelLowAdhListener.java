/*
 * Sends the text of the panel's decelLowAdhField to the presenter as the DECDECELLOWADH string
 * value each time that field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureDecelLowAdhListener implements ActionListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureDecelLowAdhListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * The text is read when the event fires and sent unparsed, so whatever is typed, including
	 * nothing, goes to the presenter as is.
	 */
	public final void actionPerformed(ActionEvent anActionEvent) {
		brakeFailurePanel.presenter.brakeFailureStringValueChanged(FixTrainCombPresenter.BrakeFailureStringValues.DECDECELLOWADH, brakeFailurePanel.decelLowAdhField.getText());
	}

}
