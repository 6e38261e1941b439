/*
 * Sends the text of the panel's eddyLocField to the presenter as INH_EDDYCURRENTBRAKELOC when it
 * fires an action event, unless the panel is updating itself.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

final class TrackProfileEddyBrakeLocListener implements ActionListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileEddyBrakeLocListener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * The updating check keeps programmatic refreshes of the field from being echoed back as user
	 * edits.
	 */
	public final void actionPerformed(ActionEvent e) {
		if(!trackProfilePanel.updating)
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.INH_EDDYCURRENTBRAKELOC,trackProfilePanel.eddyLocField.getText());
	}

}
