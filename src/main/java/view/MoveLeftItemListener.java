/*
 * Action listener that passes each event unchanged to the static MainWindow.moveLeftAction, which
 * does the handling.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveLeftItemListener implements ActionListener {
	private MainWindow window;
	
	MoveLeftItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.moveLeftAction(e);
	}
}
