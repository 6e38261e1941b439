/*
 * Revalidates the frame's chart whenever an item state changes, so its layout is redone without
 * touching line visibility.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * External class for LimitsChartFrame
 * @see LimitsChartFrame
 */
final class LimitsChartRevalidateListener implements ItemListener {
    private LimitsChartFrame frame;

    LimitsChartRevalidateListener(LimitsChartFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void itemStateChanged(ItemEvent ev) {
        // Changes fired while the frame is initializing are skipped.
        if (!this.frame.initializing) {
        	this.frame.chart.revalidate();
		}
    }
}
