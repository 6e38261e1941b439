package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener tells the frame to update at line visibility.
 */
final class LimitsUseBReplotListener implements ItemListener {
	private LimitsChartFrame frame;

	LimitsUseBReplotListener(LimitsChartFrame frame) {
		this.frame = frame;
	}

	/**
	 * Needs bothScenariosMenuItem selected and isUseB true, outside initialization.
	 */
	public final void itemStateChanged(ItemEvent e) {
		if (frame.bothScenariosMenuItem.isSelected() && frame.scenarios.isUseB()
		  && !frame.initializing) frame.updateLineVisibility();
	}
}
