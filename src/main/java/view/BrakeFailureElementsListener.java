/*
 * Sends the text of the panel's nElementsField to the presenter as the N_ELEMENTS string value
 * whenever that field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureElementsListener implements ActionListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureElementsListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * The count goes over as unparsed text, so a blank or non-integer entry reaches the presenter
	 * exactly as typed.
	 */
	public final void actionPerformed(ActionEvent anActionEvent) {
		brakeFailurePanel.presenter.brakeFailureStringValueChanged(FixTrainCombPresenter.BrakeFailureStringValues.N_ELEMENTS, brakeFailurePanel.nElementsField.getText());
	}

}
