/*
 * Hands each event to MainWindow's static deleteBranchAction, whereas DeleteButtonListener uses
 * deleteAction instead.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteBranchItemListener implements ActionListener {
	private MainWindow window;
	
	DeleteBranchItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.deleteBranchAction(e);
	}
}
