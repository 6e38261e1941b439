/*
 * The header of one tab shows an optional presenter icon, a title label that reads its text from
 * the pane, and a close button, laid out left to right with no gaps. It holds the tab's presenter
 * and popup menu, and it routes presses and drags to the pane's tabMouseListener and to a
 * TabDragListener.
 */
package view;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import presenter.ProjectMemberPresenter;

final class TabHeaderPanel extends JPanel
{
	final ProjectMemberPresenter presenter;
	final TabPopupMenu popupMenu;
	
	final MemberTabbedPane tabbedPane;
	
	TabHeaderPanel(MemberTabbedPane tabbedPane, ProjectMemberPresenter presenter)
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.tabbedPane = tabbedPane;
		
		// A null presenter is rejected at once, because the close button, the popup menu and the
		// mouse listener all rely on it.
		if (presenter == null)
			throw new NullPointerException("Presenter is null");
		this.presenter = presenter;

        super.setOpaque(false);
        
        Icon ico = presenter.getIcon();
        if (ico != null)
            super.add(new JLabel(ico));
        
        TabTitleLabel2 lb = new TabTitleLabel2(this, tabbedPane);
        lb.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 5));
        super.add(lb);

        super.add(new TabCloseButton(this));
        
        this.popupMenu = new TabPopupMenu(tabbedPane, this.presenter);
		
        // Any mouse listeners already attached are removed first, so the pane's tabMouseListener
        // is the only one left.
        for(MouseListener ml : super.getMouseListeners())
			super.removeMouseListener(ml);
        super.addMouseListener(tabbedPane.tabMouseListener);
        
        super.addMouseMotionListener(new TabDragListener(this, tabbedPane));
	}
	
	/**
	 * Returns -1 once this header is no longer a tab component of the pane.
	 */
	final int getTabIndex()
	{
        return this.tabbedPane.indexOfTabComponent(this);
    }
	
	public void paint(Graphics g) 
	{
        super.paint(g);
    }
}
