/*
 * Sends the selected values of the panel's distinguishedStatesList to the presenter as
 * OPTIONS_LIST, once a selection change has settled.
 */
package view;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureOptionsListListener implements ListSelectionListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureOptionsListListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * Intermediate events from a drag or shift-click are ignored, so the presenter gets one final
	 * list per gesture; clearing the selection sends an empty list.
	 */
	public final void valueChanged(ListSelectionEvent anEvent) {
		if(!anEvent.getValueIsAdjusting())
			brakeFailurePanel.presenter.brakeFailureListSelectionChanged(FixTrainCombPresenter.BrakeFailureListValues.OPTIONS_LIST, brakeFailurePanel.distinguishedStatesList.getSelectedValuesList());
	}

}
