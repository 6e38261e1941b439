/*
 * Reports every text insertion or removal in the watched document to the presenter's
 * setBFMDescription, passing the panel's brakeFailure and the raw event, except while the panel is
 * updating itself.
 */
package view;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class BrakeFailureDocumentListener implements DocumentListener {
	private FixTmCombBrakeFailurePanel brakeFailurePanel;

	BrakeFailureDocumentListener(FixTmCombBrakeFailurePanel aBrakeFailurePanel) {
		brakeFailurePanel = aBrakeFailurePanel;
	}

	/**
	 * Attribute changes leave the text unchanged, so this callback reports nothing.
	 */
	public final void changedUpdate(DocumentEvent anEvent) { }
	public final void removeUpdate(DocumentEvent anEvent){
		if(!brakeFailurePanel.updating)
			brakeFailurePanel.presenter.setBFMDescription(brakeFailurePanel.brakeFailure,anEvent);
	}

	/**
	 * Insert and remove share one path, so the presenter reads the change from the event itself.
	 */
	public final void insertUpdate(DocumentEvent anEvent){
		if(!brakeFailurePanel.updating)
			brakeFailurePanel.presenter.setBFMDescription(brakeFailurePanel.brakeFailure,anEvent);
	}

}
