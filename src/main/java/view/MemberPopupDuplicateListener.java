package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/** creates a copy of the project member of the popup */
final class MemberPopupDuplicateListener implements ActionListener {
	private MainWindow window;
	
	MemberPopupDuplicateListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		// Cleared before duplicating, so messages from the duplicate stay visible afterwards.
		TextOutput.clearScreen();
		Presenter.duplicateMember(this.window.memberPresenter);
	}
}
