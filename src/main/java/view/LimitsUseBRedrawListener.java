package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsUseBRedrawListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsUseBRedrawListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Needs scenarioBOnlyMenuItem selected and isUseB true, outside initialization.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (frame.scenarioBOnlyMenuItem.isSelected() && frame.scenarios.isUseB()
		  && !frame.initializing) frame.updateLineVisibility();
	}
}
