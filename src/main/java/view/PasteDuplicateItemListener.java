package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MainWindow.pasteDuplicateAction; the stored window is never read.
 */
final class PasteDuplicateItemListener implements ActionListener {
	private MainWindow window;
	
	PasteDuplicateItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		// This is called on the class, so the stored window plays no part in the paste.
		MainWindow.pasteDuplicateAction(e);
	}
}
