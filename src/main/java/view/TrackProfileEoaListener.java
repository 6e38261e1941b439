/*
 * Tells the presenter that the EoA radio option was chosen when the panel's eoaSvlButton becomes
 * selected.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

final class TrackProfileEoaListener implements ItemListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileEoaListener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * Deselection events fail the isSelected test and are ignored, so only the newly chosen button
	 * reports, and only when the panel is not updating.
	 */
	public final void itemStateChanged(ItemEvent anItemEvent) {
		if(!trackProfilePanel.updating && trackProfilePanel.eoaSvlButton.isSelected())
			trackProfilePanel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.EoA,true);
	}

}
