package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener is a simple class that tells the panel to repaint when something
 * was changed inside.
 * @see ChartPanel2
 */
final class RepaintActionListener2 implements ActionListener {
	/**
	 * The listener holds the panel so it can repaint it.
	 */
	private ChartPanel2 panel;

	RepaintActionListener2(ChartPanel2 panel) {
		this.panel = panel;
	}

	/**
	 * Any change in the combo box or a min/max field repaints the whole chart, which reads the
	 * control values again.
	 */
	public final void actionPerformed(ActionEvent e) {
		panel.repaint();
	}
}
