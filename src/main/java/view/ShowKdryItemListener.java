/*
 * Hands every action event to createKdryChartAction on the main window, the same handler
 * ShowKdryButtonListener uses.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowKdryItemListener implements ActionListener {
	private MainWindow window;
	
	ShowKdryItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		this.window.createKdryChartAction(e);
	}
}
