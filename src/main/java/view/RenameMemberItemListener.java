/*
 * Forwards each action event unchanged to MainWindow.renameMemberAction; the listener itself
 * neither reads the event nor keeps any state.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** renames the active project member */
final class RenameMemberItemListener implements ActionListener {
	private MainWindow window;
	
	RenameMemberItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.renameMemberAction(e);
	}
}
