/*
 * Forwards an action to escapeButtonPressed of the project member presenter that Presenter reports
 * as active, and does nothing when none is active.
 */
package view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import presenter.Presenter;
import presenter.ProjectMemberPresenter;

final class EscapeAction extends AbstractAction
{
	private MemberTabbedPane tabbedPane;

	EscapeAction(MemberTabbedPane tabbedPane)
	{
		super();
		this.tabbedPane = tabbedPane;
	}
	
    public void actionPerformed(ActionEvent evt)
    {
        ProjectMemberPresenter pmp = Presenter.getActivePresenter();
        if (pmp != null)
        	pmp.escapeButtonPressed();
    }
}
