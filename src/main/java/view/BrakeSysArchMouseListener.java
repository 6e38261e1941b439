package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BrakeSysArchMouseListener extends MouseAdapter {
    private FixTmMCBrakeSysArchGraphicPanel panel;

    BrakeSysArchMouseListener(FixTmMCBrakeSysArchGraphicPanel panel) {
        this.panel = panel;
    }

    public final void mousePressed(MouseEvent ev) {
        // Stored so the release handler can tell a click from a drag.
        this.panel.pressPoint = ev.getPoint();
    }

    public final void mouseReleased(MouseEvent ev) {
        // a release within two pixels of the press counts as a click
        if (this.panel.pressPoint != null && this.panel.pressPoint.distance(ev.getPoint()) < 2.0) {
            // Cleared so a later release without a fresh press cannot count as a click again.
            this.panel.pressPoint = null;
            this.panel.mouseHandler.mouseClicked(ev);
        }
    }
}
