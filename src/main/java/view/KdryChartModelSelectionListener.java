/*
 * Action listener that forwards each event to onModelSelectionChanged of the FixTmMCkdryChartFrame
 * it was built with, which reacts to it.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KdryChartModelSelectionListener implements ActionListener {
    private FixTmMCkdryChartFrame frame;

    KdryChartModelSelectionListener(FixTmMCkdryChartFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.onModelSelectionChanged(e);
    }
}
