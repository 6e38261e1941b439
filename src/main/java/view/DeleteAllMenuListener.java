/*
 * Forwards the Ctrl+Delete menu item of a member dialog to the main window's deleteBranchAction,
 * handing over the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteAllMenuListener implements ActionListener {
    private MemberDialog dialog;

    DeleteAllMenuListener(MemberDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.mainWindow.deleteBranchAction(evt);
    }
}
