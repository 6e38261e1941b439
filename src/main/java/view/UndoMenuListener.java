/*
 * Forwards the Ctrl+Z menu item of a member dialog to the main window's undoAction, handing over
 * the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoMenuListener implements ActionListener
{
    private MemberDialog dialog;

    
    UndoMenuListener(MemberDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.mainWindow.undoAction(evt);
    }
}
