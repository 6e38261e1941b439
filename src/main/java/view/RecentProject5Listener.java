/*
 * Forwards each action event unchanged to MainWindow.openRecentProject5Action; the five
 * recent-project listeners differ only in the numbered action they call.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** opens the fifth recent project */
final class RecentProject5Listener implements ActionListener {
	private MainWindow window;
	
	RecentProject5Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.openRecentProject5Action(e);
	}
}
