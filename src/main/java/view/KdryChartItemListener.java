/*
 * Keeps a reference to a FixTmMCkdryChartFrame and takes no action on any item state change.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class KdryChartItemListener implements ItemListener {
    private FixTmMCkdryChartFrame frame;

    KdryChartItemListener(FixTmMCkdryChartFrame frame) {
        this.frame = frame;
    }

    public final void itemStateChanged(ItemEvent e) {
    }
}
