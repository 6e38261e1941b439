package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadActionListener implements ActionListener {
	private MainWindow window;
	
	LoadActionListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards the action event to the static 25 percent zoom handler.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom25Action(e);
	}
}
