/*
 * Passes every action event to createImportanciesChartAction on the main window, the same handler
 * ShowKdryAltButtonListener reaches.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowKdryAltItemListener implements ActionListener {
	private MainWindow window;
	
	ShowKdryAltItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		this.window.createImportanciesChartAction(e);
	}
}
