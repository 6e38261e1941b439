package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPanelActionListener implements ActionListener {
	private MainWindow window;
	
	ShowPanelActionListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Calls the instance method createBrakeDistChartAction, so the window must not be null.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		this.window.createBrakeDistChartAction(e);
	}
}
