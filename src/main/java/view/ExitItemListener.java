/*
 * Action listener that receives each menu event and passes it unchanged to the static
 * MainWindow.exitAction, which does the handling.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** shuts down the application */
final class ExitItemListener implements ActionListener {
	private MainWindow window;
	
	ExitItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.exitAction(e);
	}
}
