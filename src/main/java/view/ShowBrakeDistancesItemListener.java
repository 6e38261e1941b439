/*
 * Hands every action event to createBrakeDistChartAction on the main window, the same handler
 * ShowBrakeDistanceButtonListener calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowBrakeDistancesItemListener implements ActionListener {
	private MainWindow window;
	
	ShowBrakeDistancesItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		this.window.createBrakeDistChartAction(e);
	}
}
