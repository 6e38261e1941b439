package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsSelectedRecalcListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsSelectedRecalcListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Reacts only while onlyDistInaccuracyMenuItem is selected and initialization is over.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (frame.onlyDistInaccuracyMenuItem.isSelected() && !frame.initializing)
		  frame.updateLineVisibility();
	}
}
