/*
 * Forwards the Delete menu item of a member dialog to the main window's deleteAction, handing over
 * the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteMenuListener implements ActionListener
{
    private MemberDialog dialog;
    
    DeleteMenuListener(MemberDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.mainWindow.deleteAction(evt);
    }
}
