/*
 * Hands each event to MainWindow's static createBrakeFailureModelAction, which
 * AddBrakeFailureModelButtonListener also calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates a brake failure model */
final class CreateBrakeFailureItemListener implements ActionListener {
	private MainWindow window;
	
	CreateBrakeFailureItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.createBrakeFailureModelAction(e);
	}
}
