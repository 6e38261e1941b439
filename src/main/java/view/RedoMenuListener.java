/*
 * Forwards the Ctrl+Y menu item of a member dialog to the main window's redoAction, handing over
 * the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoMenuListener implements ActionListener
{
    private MemberDialog dialog;

    
    RedoMenuListener(MemberDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.mainWindow.redoAction(evt);
    }
}
