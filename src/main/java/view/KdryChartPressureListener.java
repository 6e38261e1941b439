/*
 * Action listener that forwards each event to onPressureChanged of the FixTmMCkdryChartFrame it
 * was built with, which reacts to it.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KdryChartPressureListener implements ActionListener {
    private FixTmMCkdryChartFrame frame;

    KdryChartPressureListener(FixTmMCkdryChartFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.onPressureChanged(e);
    }
}
