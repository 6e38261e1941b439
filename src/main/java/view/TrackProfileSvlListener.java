/*
 * Sends the text of the panel's svlField to the presenter as the SVL string value on an action
 * event, unless the panel is updating.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

final class TrackProfileSvlListener implements ActionListener {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileSvlListener(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * The updating guard keeps refreshes of the field from being reported back as user edits.
	 */
	public final void actionPerformed(ActionEvent e) {
		if(!trackProfilePanel.updating)
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.SVL,trackProfilePanel.svlField.getText());
	}

}
