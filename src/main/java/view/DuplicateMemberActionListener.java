package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/** creates a copy of the active project member */
final class DuplicateMemberActionListener implements ActionListener {
	private MainWindow window;
	
	DuplicateMemberActionListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		TextOutput.clearScreen();
		Presenter.duplicateMember(this.window.memberPresenter);
	}
}
