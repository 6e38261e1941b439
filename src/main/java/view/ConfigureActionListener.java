package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MainWindow.deleteBranchAction; the stored window is never read.
 */
final class ConfigureActionListener implements ActionListener {
	private MainWindow window;
	
	ConfigureActionListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.deleteBranchAction(e);
	}
}
