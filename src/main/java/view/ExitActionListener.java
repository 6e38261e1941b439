package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MainWindow.pasteAsBranchAction; the stored window is never read.
 */
final class ExitActionListener implements ActionListener {
	private MainWindow window;
	
	ExitActionListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.pasteAsBranchAction(e);
	}
}
