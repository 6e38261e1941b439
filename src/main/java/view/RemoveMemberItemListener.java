/*
 * Hands each action event, unchanged, to MainWindow.removeMemberAction; the listener reads nothing
 * from the event itself.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveMemberItemListener implements ActionListener {
	private MainWindow window;
	
	RemoveMemberItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.removeMemberAction(e);
	}
}
