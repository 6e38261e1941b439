/*
 * Routes each action event, unchanged, to the static MainWindow.pasteAsBranchAction handler, which
 * receives the event itself.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteAsBranchActionListener implements ActionListener {
	private MainWindow window;
	
	PasteAsBranchActionListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.pasteAsBranchAction(e);
	}
}
