package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsUpdateItemListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsUpdateItemListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Updates are skipped while the frame initializes.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (!frame.initializing) frame.updateLineVisibility();
	}
}
