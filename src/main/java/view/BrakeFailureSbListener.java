/*
 * Forwards changes of the panel's usedByServiceBrakeBox to the presenter as the SB boolean value.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureSbListener implements ItemListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureSbListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * Events fired while the panel is updating are ignored, so refreshing the box from the model
	 * does not loop back into the presenter.
	 */
	public final void itemStateChanged(ItemEvent anItemEvent) {
		if(!brakeFailurePanel.updating)
			brakeFailurePanel.presenter.brakeFailureBoolValueChanged(FixTrainCombPresenter.BrakeFailureBoolValues.SB, brakeFailurePanel.usedByServiceBrakeBox.isSelected());
	}
}
