/*
 * Forwards each action event unchanged to MainWindow.pasteDuplicateAsReplacingAction; the listener
 * does nothing besides that single call.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteDuplicateAsReplacingItemListener implements ActionListener {
	private MainWindow window;
	
	PasteDuplicateAsReplacingItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.pasteDuplicateAsReplacingAction(e);
	}
}
