/*
 * Hands each event to MainWindow's static createReplacingComponentAction, which both
 * AddActorReplButtonListener and AddControlReplButtonListener also reach.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates a replacing component */
final class CreateReplacingComponentItemListener implements ActionListener {
	private MainWindow window;
	
	CreateReplacingComponentItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.createReplacingComponentAction(e);
	}
}
