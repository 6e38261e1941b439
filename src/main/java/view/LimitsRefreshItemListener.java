package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsRefreshItemListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsRefreshItemListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Skipped during frame initialization.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (!frame.initializing) frame.updateLineVisibility();
	}
}
