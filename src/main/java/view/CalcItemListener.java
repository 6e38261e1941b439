/*
 * Hands each event to the window's calcAction, which is the same method that CalcButtonListener
 * uses.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalcItemListener implements ActionListener {
	private MainWindow window;
	
	CalcItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		this.window.calcAction(e);
	}
}
