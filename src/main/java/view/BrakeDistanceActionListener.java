/*
 * Hands an action event to the brake distance chart frame, which exports the chart as a PNG based
 * on the triggering event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrakeDistanceActionListener implements ActionListener {
    private BrakeDistanceChartFrame frame;
    
    BrakeDistanceActionListener(BrakeDistanceChartFrame frame)
    {
        this.frame = frame;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.frame.exportPng(e);
    }
}
