/*
 * Forwards each action event unchanged to MainWindow.openRecentProject3Action; the five
 * recent-project listeners differ only in the numbered action they call.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** opens the third recent project */
final class RecentProject3Listener implements ActionListener {
	private MainWindow window;
	
	RecentProject3Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.openRecentProject3Action(e);
	}
}
