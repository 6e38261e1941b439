/*
 * Popup action listener that clears the text output, then calls Presenter.renameMember with the
 * main window's memberPresenter.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/** renames the project member of the popup */
final class MemberPopupRenameListener implements ActionListener {
	private MainWindow window;
	
	MemberPopupRenameListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		// Clearing comes first so that any output from the rename is not mixed with earlier text.
		TextOutput.clearScreen();
		// memberPresenter is read at click time, not when the listener was built.
		Presenter.renameMember(this.window.memberPresenter);
	}
}
