/*
 * Pushes edits of a member description document to the panel's presenter, except edits made while
 * the panel's updatingDisplay flag is set.
 */
package view;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class MemberDescriptionDocumentListener implements DocumentListener {
	private ProjectMemberPropertiesPanel panel;

	MemberDescriptionDocumentListener(ProjectMemberPropertiesPanel panel) {
		this.panel = panel;
	}

	/**
	 * Attribute changes carry no text change, so nothing is reported here.
	 */
	public final void changedUpdate(DocumentEvent e) {
	}

	public final void removeUpdate(DocumentEvent e) {
		if (!panel.updatingDisplay) {
			panel.presenter.setMemberDescription(e);
		}
	}

	public final void insertUpdate(DocumentEvent e) {
		if (!panel.updatingDisplay) {
			panel.presenter.setMemberDescription(e);
		}
	}
}
