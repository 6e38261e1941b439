/*
 * Sends the text of the panel's dAd6Field to the presenter as the D_AD string value, together with
 * the extra argument 6, whenever that field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureAdhesionListener implements ActionListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureAdhesionListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * The text is read at event time and passed unparsed, so an empty field reaches the presenter
	 * as an empty String.
	 */
	public final void actionPerformed(ActionEvent anActionEvent) {
		brakeFailurePanel.presenter.brakeFailureStringValueChanged(FixTrainCombPresenter.BrakeFailureStringValues.D_AD, brakeFailurePanel.dAd6Field.getText(),6);
	}

}
