/*
 * Passes every action event to chartAction on the main window, the same handler
 * ShowLimitsChartButtonListener calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowScenarioChartItemListener implements ActionListener {
	private MainWindow window;
	
	ShowScenarioChartItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		this.window.chartAction(e);
	}
}
