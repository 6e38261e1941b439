/*
 * Forwards each action event unchanged to MainWindow.openRecentProject4Action; the five
 * recent-project listeners differ only in the numbered action they call.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** opens the fourth recent project */
final class RecentProject4Listener implements ActionListener {
	private MainWindow window;
	
	RecentProject4Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.openRecentProject4Action(e);
	}
}
