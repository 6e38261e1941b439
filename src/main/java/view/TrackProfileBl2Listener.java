package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

final class TrackProfileBl2Listener implements ItemListener{
	private TrackProfilePanel trackProfilePanel;

	TrackProfileBl2Listener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	public final void itemStateChanged(ItemEvent anItemEvent) {
		// The updating flag suppresses presenter calls while the panel fills itself; isSelected
		// filters out the deselect event a button group also fires.
		if(!trackProfilePanel.updating && trackProfilePanel.baseline2Button.isSelected())
			trackProfilePanel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.BL2MA,true);
	}

}
