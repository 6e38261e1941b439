/*
 * Forwards each action event unchanged to MainWindow.pasteAsReplacingAction, adding no checks or
 * state changes of its own.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteAsReplacingItemListener implements ActionListener {
	private MainWindow window;
	
	PasteAsReplacingItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.pasteAsReplacingAction(e);
	}
}
