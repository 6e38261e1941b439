/*
 * Records each mouse press point on the graphic panel. On release, it reports a click to the
 * presenter if the pointer has barely moved. Clearing the stored point afterwards means one press
 * yields at most one click, and a release with no stored press is ignored.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BrakeSysArchMouseListener extends MouseAdapter {
    private FixTmMCBrakeSysArchGraphicPanel panel;

    BrakeSysArchMouseListener(FixTmMCBrakeSysArchGraphicPanel panel) {
        this.panel = panel;
    }

    public final void mousePressed(MouseEvent ev) {
        this.panel.lastPoint = ev.getPoint();
    }

    public final void mouseReleased(MouseEvent ev) {
        // a release within two pixels of the press counts as a click
        if (this.panel.lastPoint != null && this.panel.lastPoint.distance(ev.getPoint()) < 2.0) {
            this.panel.lastPoint = null;
            this.panel.presenter.mouseClicked(ev);
        }
    }
}
