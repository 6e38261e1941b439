package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

final class TrackProfileBl3mr1Listener implements ItemListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileBl3mr1Listener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	public final void itemStateChanged(ItemEvent anItemEvent) {
		// Only the selecting event is forwarded; the deselect event from the other grouped button
		// is ignored, as are panel refreshes.
		if(!trackProfilePanel.updating && trackProfilePanel.baseline3MR1Button.isSelected())
			trackProfilePanel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.BL3MR1MA,true);
	}

}
