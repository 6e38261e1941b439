/*
 * Passes every action event it receives to the static handler MainWindow.zoom200Action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Zoom200Listener implements ActionListener {
	private MainWindow window;
	
	Zoom200Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom200Action(e);
	}
}
