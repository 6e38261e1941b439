/*
 * Keeps the chart frame's set of visible series in step with one checkbox, then repaints the chart
 * panel so the change shows at once.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BrakeModelItemListener implements ItemListener {
    private FixTmMCkdryChartFrame frame;
    private int index;
    private BrakeModelCheckBox checkBox;
    
    BrakeModelItemListener(BrakeModelCheckBox checkBox, FixTmMCkdryChartFrame frame, int index)
    {
        this.checkBox = checkBox;
        this.frame = frame;
        this.index = index;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            // The frame is reached through the checkbox rather than this listener's own field;
            // BrakeModelCheckBox passes the same frame to both.
            this.checkBox.frame.visibleSeries.add(this.index);
        }
        else
        {
            this.checkBox.frame.visibleSeries.remove(this.index);
        }
        this.checkBox.frame.chartPanel.repaint();
    }
}
