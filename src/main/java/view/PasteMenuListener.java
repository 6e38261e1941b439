/*
 * Forwards the Ctrl+V menu item of a member dialog to the main window's pasteAction, handing over
 * the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteMenuListener implements ActionListener {
    private MemberDialog dialog;

    PasteMenuListener(MemberDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.mainWindow.pasteAction(evt);
    }
}
