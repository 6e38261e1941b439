/*
 * Forwards each action event unchanged to MainWindow.setLicenseFileAction, adding no checks, state
 * or handling of its own.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** sets the license file */
final class SetLicenseFileItemListener implements ActionListener {
	private MainWindow window;
	
	SetLicenseFileItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.setLicenseFileAction(e);
	}
}
