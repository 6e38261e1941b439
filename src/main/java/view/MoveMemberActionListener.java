package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/** moves the active project member */
final class MoveMemberActionListener implements ActionListener {
	private MainWindow window;
	
	MoveMemberActionListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * The text output is cleared before the presenter runs, so any messages the move writes stay
	 * visible afterwards.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		TextOutput.clearScreen();
		Presenter.moveMember(this.window.memberPresenter);
	}
}
