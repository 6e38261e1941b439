/*
 * Forwards the Ctrl+S menu item of a member dialog to the main window's saveAllAction, handing
 * over the same event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveMenuListener implements ActionListener
{
    private MemberDialog dialog;

    
    SaveMenuListener(MemberDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.mainWindow.saveAllAction(evt);
    }
}
