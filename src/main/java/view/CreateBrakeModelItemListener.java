/*
 * Hands each event to MainWindow's static createBrakeModelAction, whereas
 * AddBrakeModelButtonListener calls createBrakeModelAltAction instead.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates a brake model */
final class CreateBrakeModelItemListener implements ActionListener {
	private MainWindow window;
	
	CreateBrakeModelItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.createBrakeModelAction(e);
	}
}
