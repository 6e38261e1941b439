package view;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** refreshes the panel when the scroll value has changed */
final class ScrollRepaintListener implements AdjustmentListener {
	/** the panel which has to be repainted */
	private BrakeDistanceChartPanel panel;
	
	/**
	 * The panel must not be null, or every scroll adjustment throws when repaint is called.
	 */
	ScrollRepaintListener(BrakeDistanceChartPanel panel) {
		this.panel = panel;
	}
	/**
	 * This fires for every value change, including each step of a drag; repaint requests may merge
	 * into one paint.
	 */
	@Override public final void adjustmentValueChanged(AdjustmentEvent e) {
		this.panel.repaint();
	}
}
