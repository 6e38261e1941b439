package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsReplotItemListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsReplotItemListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Ignored while the frame is initializing.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (!frame.initializing) frame.updateLineVisibility();
	}
}
