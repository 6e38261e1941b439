package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuitActionListener implements ActionListener {
	private MainWindow window;
	
	QuitActionListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards the action event to the static 150 percent zoom handler.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.zoom150Action(e);
	}
}
