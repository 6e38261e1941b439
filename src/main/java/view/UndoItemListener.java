/*
 * Passes every action event to MainWindow.undoAction, the same handler UndoButtonListener reaches.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** undoes the last task */
final class UndoItemListener implements ActionListener {
	private MainWindow window;
	
	UndoItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.undoAction(e);
	}
}
