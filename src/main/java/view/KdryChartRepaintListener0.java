/*
 * Repaints the frame's chart panel on item state changes, but only after the frame has finished
 * initializing and while showKdryRadio is selected.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class KdryChartRepaintListener0 implements ItemListener {
    private FixTmMCkdryChartFrame frame;

    KdryChartRepaintListener0(FixTmMCkdryChartFrame frame) {
        this.frame = frame;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (!this.frame.initializing && this.frame.showKdryRadio.isSelected()) {
            this.frame.chartPanel.repaint();
        }
    }
}
