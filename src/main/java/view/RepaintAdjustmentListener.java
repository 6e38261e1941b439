package view;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * This listener is a simple class that tells the panel to repaint when the scroll bar
 * was moved.
 * @see ChartPanel2
 */
final class RepaintAdjustmentListener implements AdjustmentListener {

	/**
	 * panel to be repainted
	 */
	private ChartPanel2 panel;

	/**
	 * Keeps the panel whose view window follows the scroll bar.
	 */
	RepaintAdjustmentListener(ChartPanel2 panel) {
		this.panel = panel;
	}

	/**
	 * Each scroll move repaints; paintChart reads the scroll value as the start index.
	 */
	public final void adjustmentValueChanged(AdjustmentEvent e) {
		panel.repaint();
	}
}
