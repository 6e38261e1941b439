/*
 * Forwards the Ctrl+X menu item of a member dialog to the main window's cutAction, handing over
 * the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutMenuListener implements ActionListener {
    private MemberDialog dialog;

    CutMenuListener(MemberDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.mainWindow.cutAction(evt);
    }
}
