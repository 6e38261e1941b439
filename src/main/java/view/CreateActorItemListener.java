/*
 * Hands each event to MainWindow's static createActorAction, which is the handler
 * AddActorButtonListener also calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates an actor model */
final class CreateActorItemListener implements ActionListener {
	private MainWindow window;
	
	CreateActorItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.createActorAction(e);
	}
}
