/*
 * Repaints a chart panel on any action event; ChartPanel attaches it to both range fields, so
 * pressing Enter redraws with the typed limits.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RepaintActionListener implements ActionListener {
    private ChartPanel panel;
    
    RepaintActionListener(ChartPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.panel.repaint();
    }
}
