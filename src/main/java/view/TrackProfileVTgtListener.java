/*
 * Sends the text of the panel's targetSpeedField to the presenter as the V_TGT string value
 * whenever that field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

final class TrackProfileVTgtListener implements ActionListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileVTgtListener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * Events raised while the panel is updating are dropped, so values loaded into the field are
	 * not sent back.
	 */
	public final void actionPerformed(ActionEvent anActionEvent) {
		if(!trackProfilePanel.updating)
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.V_TGT, trackProfilePanel.targetSpeedField.getText());
	}

}
