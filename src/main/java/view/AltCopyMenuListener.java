/*
 * Forwards the Alt+C menu item of a member dialog to the main window's calcAction, handing over
 * the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltCopyMenuListener implements ActionListener {
    private MemberDialog dialog;

    AltCopyMenuListener(MemberDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.mainWindow.calcAction(evt);
    }
}
