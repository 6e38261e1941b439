/*
 * Action listener that passes each event unchanged to the static MainWindow.deleteAction, which
 * does the handling.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteItemListener implements ActionListener {
	private MainWindow window;
	
	DeleteItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.deleteAction(e);
	}
}
