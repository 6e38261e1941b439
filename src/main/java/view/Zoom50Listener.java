/*
 * Hands every action event it receives to the static handler MainWindow.zoom50Action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Zoom50Listener implements ActionListener {
	private MainWindow window;
	
	Zoom50Listener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom50Action(e);
	}
}
