/*
 * Action listener that forwards each event unchanged to the static MainWindow.exportLimitsAction,
 * which performs the export.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportLimitsItemListener implements ActionListener {
	private MainWindow window;
	
	ExportLimitsItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.exportLimitsAction(e);
	}
}
