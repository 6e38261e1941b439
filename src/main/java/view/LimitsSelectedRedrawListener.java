package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsSelectedRedrawListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsSelectedRedrawListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Reacts only while onlyNoDistInaccuracyMenuItem is selected and setup has finished.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (frame.onlyNoDistInaccuracyMenuItem.isSelected() && !frame.initializing)
		  frame.updateLineVisibility();
	}
}
