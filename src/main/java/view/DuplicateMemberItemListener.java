package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates a copy of the active project member */
final class DuplicateMemberItemListener implements ActionListener {
	private MainWindow window;
	
	DuplicateMemberItemListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards to the static MainWindow.duplicateMemberAction; the window field is never read, so
	 * it only holds the reference.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		// This class adds no checks; the event reaches duplicateMemberAction unchanged.
		MainWindow.duplicateMemberAction(e);
	}
}
