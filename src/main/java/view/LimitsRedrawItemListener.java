package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsRedrawItemListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsRedrawItemListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Changes made while the frame is initializing are ignored, so setup does not trigger updates.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (!frame.initializing) frame.updateLineVisibility();
	}
}
