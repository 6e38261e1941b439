package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Zoom175Listener implements ActionListener {
	private MainWindow window;
	
	Zoom175Listener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards the action event to the static 175 percent zoom handler.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		// The presets run from 25 to 200 percent, each with its own static handler.
		MainWindow.zoom175Action(e);
	}
}
