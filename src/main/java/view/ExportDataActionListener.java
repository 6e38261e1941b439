package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MainWindow.deleteAction; the stored window is never read.
 */
final class ExportDataActionListener implements ActionListener {
	private MainWindow window;
	
	ExportDataActionListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.deleteAction(e);
	}
}
