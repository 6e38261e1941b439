/*
 * Forwards each action event unchanged to MainWindow.openRecentProject2Action; the five
 * recent-project listeners differ only in the numbered action they call.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** opens the second recent project */
final class RecentProject2Listener implements ActionListener {
	private MainWindow window;
	
	RecentProject2Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.openRecentProject2Action(e);
	}
}
