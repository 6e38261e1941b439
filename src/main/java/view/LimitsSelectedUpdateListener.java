package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsSelectedUpdateListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsSelectedUpdateListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Reacts only while scenarioAOnlyMenuItem is selected and the frame is not initializing.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (frame.scenarioAOnlyMenuItem.isSelected() && !frame.initializing)
		  frame.updateLineVisibility();
	}
}
