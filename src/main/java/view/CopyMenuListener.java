/*
 * Forwards the Ctrl+C menu item of a member dialog to the main window's copyAction, handing over
 * the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyMenuListener implements ActionListener {
    private MemberDialog dialog;

    CopyMenuListener(MemberDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.mainWindow.copyAction(evt);
    }
}
