/*
 * Repaints the panel held by the given Axis each time an action event reaches this listener,
 * whatever the event carries.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AxisRepaintListener implements ActionListener {
    private Axis axis;

    AxisRepaintListener(Axis axis) {
        this.axis = axis;
    }

    public final void actionPerformed(ActionEvent e) {
        this.axis.panel.repaint();
    }
}
