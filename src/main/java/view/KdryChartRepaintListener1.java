/*
 * Repaints the frame's chart panel on item state changes, but only after the frame has finished
 * initializing and while showAdryRadio is selected.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class KdryChartRepaintListener1 implements ItemListener {
    private FixTmMCkdryChartFrame frame;

    KdryChartRepaintListener1(FixTmMCkdryChartFrame frame) {
        this.frame = frame;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (!this.frame.initializing && this.frame.showAdryRadio.isSelected()) {
            this.frame.chartPanel.repaint();
        }
    }
}
