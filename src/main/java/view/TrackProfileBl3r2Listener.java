package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

final class TrackProfileBl3r2Listener implements ItemListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileBl3r2Listener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	public final void itemStateChanged(ItemEvent anItemEvent) {
		// Forwards only when this button becomes selected and the panel is not repopulating
		// itself, so each switch is reported once.
		if(!trackProfilePanel.updating && trackProfilePanel.baseline3R2Button.isSelected())
			trackProfilePanel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.BL3R2MA,true);
	}
}
