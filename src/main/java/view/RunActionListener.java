/*
 * Routes each action event, unchanged, to the static MainWindow.runAction handler.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunActionListener implements ActionListener {
	private MainWindow window;
	
	RunActionListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.runAction(e);
	}
}
