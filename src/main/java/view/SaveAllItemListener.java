/*
 * Forwards each action event unchanged to MainWindow.saveAllAction, the same method reached by the
 * save-all button listener.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** initiates saving the top project to file */
final class SaveAllItemListener implements ActionListener {
	private MainWindow window;
	
	SaveAllItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.saveAllAction(e);
	}
}
