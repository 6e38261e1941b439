/*
 * Forwards each action event unchanged to MainWindow.pasteAction, with no logic of its own.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteItemListener implements ActionListener {
	private MainWindow window;
	
	PasteItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.pasteAction(e);
	}
}
