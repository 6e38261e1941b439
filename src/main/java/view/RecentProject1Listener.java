/*
 * Forwards each action event unchanged to MainWindow.openRecentProject1Action; the five
 * recent-project listeners differ only in the numbered action they call.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** opens the first recent project */
final class RecentProject1Listener implements ActionListener {
	private MainWindow window;
	
	RecentProject1Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.openRecentProject1Action(e);
	}
}
