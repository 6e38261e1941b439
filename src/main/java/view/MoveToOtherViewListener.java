/*
 * Runs when the move item of a tab's popup menu is chosen, handing that tab's presenter to
 * Presenter.moveToOtherView.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

final class MoveToOtherViewListener implements ActionListener
{
	private TabPopupMenu popupMenu;
	private MemberTabbedPane tabbedPane;
	
	MoveToOtherViewListener(TabPopupMenu popupMenu, MemberTabbedPane tabbedPane)
	{
		this.popupMenu = popupMenu;
		this.tabbedPane = tabbedPane;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Presenter.moveToOtherView(popupMenu.presenter);
	}
}
