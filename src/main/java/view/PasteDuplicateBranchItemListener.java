/*
 * Hands each action event to MainWindow.pasteDuplicateBranchAction without inspecting or altering
 * it first.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteDuplicateBranchItemListener implements ActionListener {
	private MainWindow window;
	
	PasteDuplicateBranchItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.pasteDuplicateBranchAction(e);
	}
}
