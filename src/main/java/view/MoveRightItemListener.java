/*
 * Action listener that passes each event unchanged to the static MainWindow.moveRightAction, which
 * does the handling.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveRightItemListener implements ActionListener {
	private MainWindow window;
	
	MoveRightItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.moveRightAction(e);
	}
}
