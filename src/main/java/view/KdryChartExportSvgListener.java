/*
 * Action listener that forwards each event to exportSvg of the FixTmMCkdryChartFrame it was built
 * with, which performs the export.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KdryChartExportSvgListener implements ActionListener {
    private FixTmMCkdryChartFrame frame;

    KdryChartExportSvgListener(FixTmMCkdryChartFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.exportSvg(e);
    }
}
