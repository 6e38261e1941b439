package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsSelectedReplotListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsSelectedReplotListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Reacts only while bothCurvesMenuItem is selected, outside initialization.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (frame.bothCurvesMenuItem.isSelected() && !frame.initializing)
		  frame.updateLineVisibility();
	}
}
