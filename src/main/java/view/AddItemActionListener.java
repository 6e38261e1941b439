package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** creates a double parameterization object */
final class AddItemActionListener implements ActionListener {
	private MainWindow window;
	
	AddItemActionListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards to the static MainWindow.createMcDoubleParameterAction; the window field is never
	 * read here.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.createMcDoubleParameterAction(e);
	}
}
