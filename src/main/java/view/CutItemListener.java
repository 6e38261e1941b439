/*
 * Hands each event to MainWindow's static cutAction, which CutButtonListener also reaches.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutItemListener implements ActionListener {
	private MainWindow window;
	
	CutItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.cutAction(e);
	}
}
