/*
 * Hands each event to MainWindow's static createControlAction, which is the handler
 * AddControlButtonListener also calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates a control model */
final class CreateControlItemListener implements ActionListener {
	private MainWindow window;
	
	CreateControlItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.createControlAction(e);
	}
}
