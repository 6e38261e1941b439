/*
 * On a close request, asks each member presenter in the floating frame's tabbed pane to save and
 * hide, then hides the frame if none remain.
 */
package view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import presenter.ProjectMemberPresenter;

final class PresenterFloatingFrameWindowListener extends WindowAdapter {
	private PresenterFloatingFrame frame;

	PresenterFloatingFrameWindowListener(PresenterFloatingFrame frame) {
		this.frame = frame;
	}

	public final void windowClosing(WindowEvent e) {
		ArrayList<ProjectMemberPresenter> presenters = frame.memberTabbedPane
				.getPresenters();
		for (ProjectMemberPresenter presenter : presenters) {
			presenter.saveAndHide();
		}
		// The presenter list is fetched again after the loop, and if it is not empty the frame
		// stays visible.
		if (frame.memberTabbedPane.getPresenters().isEmpty()) {
			frame.setVisible(false);
		}
	}
}
