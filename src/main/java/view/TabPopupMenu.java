/*
 * The right-click menu of one tab holds that tab's presenter, and its single item, Move to other
 * view, passes the presenter on through MoveToOtherViewListener.
 */
package view;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import presenter.ProjectMemberPresenter;

final class TabPopupMenu extends JPopupMenu
{ 
	private MemberTabbedPane tabbedPane;
	private JMenuItem moveItem;
	
	final ProjectMemberPresenter presenter;
	
	TabPopupMenu(MemberTabbedPane tabbedPane, ProjectMemberPresenter pmp)
	{
		super();
		this.tabbedPane = tabbedPane;
		this.presenter = pmp;
		
		moveItem = new JMenuItem("Move to other view");
		moveItem.addActionListener(new MoveToOtherViewListener(this, tabbedPane));
		this.add(moveItem);
	}
}
