/*
 * Hands each event to MainWindow's static copyAction, which CopyButtonListener also reaches.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyItemListener implements ActionListener {
	private MainWindow window;
	
	CopyItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.copyAction(e);
	}
}
