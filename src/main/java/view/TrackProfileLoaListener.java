/*
 * Tells the presenter that the LoA radio option was chosen when the panel's loaMrspButton becomes
 * selected, unless the panel is updating.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

final class TrackProfileLoaListener implements ItemListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileLoaListener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * Checking isSelected filters out the deselection event, so one switch of options produces one
	 * call.
	 */
	public final void itemStateChanged(ItemEvent anItemEvent) {
		if(!trackProfilePanel.updating && trackProfilePanel.loaMrspButton.isSelected())
			trackProfilePanel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.LoA,true);
	}
}
