/*
 * Forwards every action event it receives to the static handler MainWindow.zoom125Action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Zoom125Listener implements ActionListener {
	private MainWindow window;
	
	Zoom125Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom125Action(e);
	}
}
