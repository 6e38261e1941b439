/*
 * Passes each action event it receives to the static handler MainWindow.zoom75Action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Zoom75Listener implements ActionListener {
	private MainWindow window;
	
	Zoom75Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom75Action(e);
	}
}
