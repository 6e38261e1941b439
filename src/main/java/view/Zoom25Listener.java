/*
 * Forwards each action event it receives to the static handler MainWindow.zoom25Action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Zoom25Listener implements ActionListener {
	private MainWindow window;
	
	Zoom25Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom25Action(e);
	}
}
