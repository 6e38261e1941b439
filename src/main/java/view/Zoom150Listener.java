/*
 * Hands each action event it receives to the static handler MainWindow.zoom150Action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Zoom150Listener implements ActionListener {
	private MainWindow window;
	
	Zoom150Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom150Action(e);
	}
}
