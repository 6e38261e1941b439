/*
 * Sends the text of the panel's eoaLoaField to the presenter as EOA_LOA_LOC whenever that field
 * fires an action event, unless the panel is updating.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

final class TrackProfileEoaLoaLocListener implements ActionListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileEoaLoaLocListener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * Events raised while the panel is refreshing are ignored, so loaded values are not sent back
	 * as edits.
	 */
	public final void actionPerformed(ActionEvent e) {
		if(!trackProfilePanel.updating)
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.EOA_LOA_LOC,trackProfilePanel.eoaLoaField.getText());
	}

}
