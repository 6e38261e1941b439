/*
 * Passes item state changes to the frame's updateLineVisibility method, so the frame alone decides
 * how its lines are shown.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * External class for LimitsChartFrame
 * @see LimitsChartFrame
 */
final class LimitsChartResetListener implements ItemListener {
    private LimitsChartFrame frame;

    LimitsChartResetListener(LimitsChartFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void itemStateChanged(ItemEvent ev) {
        // Changes fired while the frame is initializing are ignored.
        if (!this.frame.initializing) {
	        this.frame.updateLineVisibility();
		}
    }
}
