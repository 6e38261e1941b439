/*
 * Action listener that forwards each menu event unchanged to the static
 * MainWindow.moveMemberAction, which carries out the move.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** moves the active project member */
final class MoveMemberItemListener implements ActionListener {
	private MainWindow window;
	
	MoveMemberItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.moveMemberAction(e);
	}
}
