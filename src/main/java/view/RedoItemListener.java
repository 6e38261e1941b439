/*
 * Forwards each action event unchanged to MainWindow.redoAction, the method RedoButtonListener
 * also reaches.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** redoes an undo task */
final class RedoItemListener implements ActionListener {
	private MainWindow window;
	
	RedoItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.redoAction(e);
	}
}
