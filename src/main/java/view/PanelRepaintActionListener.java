package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** refreshes the panel */
final class PanelRepaintActionListener implements ActionListener {
	/** the panel which has to be repainted */
	private BrakeDistanceChartPanel panel;
	
	/**
	 * The panel must not be null, or every action event throws when repaint is called.
	 */
	PanelRepaintActionListener(BrakeDistanceChartPanel panel) {
		this.panel = panel;
	}
	/**
	 * Repaint only queues a redraw, so several events fired in a row may merge into one paint.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		this.panel.repaint();
	}
}
