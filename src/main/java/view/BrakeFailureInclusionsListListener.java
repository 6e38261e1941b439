/*
 * Sends the selected values of the panel's inclusionsList to the presenter as INCLUSIONS_LIST,
 * once a selection change has settled.
 */
package view;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import presenter.FixTrainCombPresenter;

final class BrakeFailureInclusionsListListener implements ListSelectionListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureInclusionsListListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * Skipping adjusting events means a drag across three items yields one call with the final
	 * list instead of one call per step; an empty selection is sent as an empty list.
	 */
	public final void valueChanged(ListSelectionEvent anEvent) {
		if(!anEvent.getValueIsAdjusting())
			brakeFailurePanel.presenter.brakeFailureListSelectionChanged(FixTrainCombPresenter.BrakeFailureListValues.INCLUSIONS_LIST, brakeFailurePanel.inclusionsList.getSelectedValuesList());
	}

}
