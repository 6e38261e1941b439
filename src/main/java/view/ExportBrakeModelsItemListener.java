/*
 * Action listener that passes each event unchanged to the static
 * MainWindow.exportBrakeModelsCsvAction, which performs the export.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportBrakeModelsItemListener implements ActionListener {
	private MainWindow window;
	
	ExportBrakeModelsItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.exportBrakeModelsCsvAction(e);
	}
}
