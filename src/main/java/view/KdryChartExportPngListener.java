/*
 * Action listener that forwards each event to exportPng of the FixTmMCkdryChartFrame it was built
 * with, which performs the export.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KdryChartExportPngListener implements ActionListener {
    private FixTmMCkdryChartFrame frame;

    KdryChartExportPngListener(FixTmMCkdryChartFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.exportPng(e);
    }
}
