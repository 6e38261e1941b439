/*
 * Forwards changes of the panel's adhesionIndependentBox to the presenter as the ADH boolean
 * value.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureAdhesionCheckListener implements ItemListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureAdhesionCheckListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * The updating guard drops events raised while the panel refreshes itself, so a programmatic
	 * setSelected is not echoed back to the presenter as a user edit.
	 */
	public final void itemStateChanged(ItemEvent anItemEvent) {
		if(!brakeFailurePanel.updating)
			brakeFailurePanel.presenter.brakeFailureBoolValueChanged(FixTrainCombPresenter.BrakeFailureBoolValues.ADH, brakeFailurePanel.adhesionIndependentBox.isSelected());
	}
}
