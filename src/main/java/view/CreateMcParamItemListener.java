/*
 * Hands each event to MainWindow's static createMcDoubleParameterAction, which
 * AddParamButtonListener also calls.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates a double parameterization object */
final class CreateMcParamItemListener implements ActionListener {
	private MainWindow window;
	
	CreateMcParamItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.createMcDoubleParameterAction(e);
	}
}
