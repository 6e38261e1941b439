/*
 * Handles a close request on a member dialog by asking every presenter listed in its tabs to save
 * and hide.
 */
package view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import presenter.ProjectMemberPresenter;

final class DialogWindowListener extends WindowAdapter
{
    private MemberDialog dialog;
    
    DialogWindowListener(MemberDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void windowClosing(WindowEvent evt)
    {
        for (Object obj : this.dialog.tabbedPane.getPresenters())
             ((ProjectMemberPresenter)obj).saveAndHide();
        
        // The list is read again after the loop, so the dialog stays visible while any presenter
        // is still listed.
        if (this.dialog.tabbedPane.getPresenters().isEmpty())
            this.dialog.setVisible(false);
    }
}
