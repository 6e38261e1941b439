/*
 * Action listener that forwards each event unchanged to the static MainWindow.exportPngAction,
 * which performs the export.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportPngItemListener implements ActionListener {
	private MainWindow window;
	
	ExportPngItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.exportPngAction(e);
	}
}
