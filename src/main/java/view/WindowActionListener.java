package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MainWindow.moveRightAction; the stored window is never read.
 */
final class WindowActionListener implements ActionListener {
	private MainWindow window;
	
	WindowActionListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.moveRightAction(e);
	}
}
