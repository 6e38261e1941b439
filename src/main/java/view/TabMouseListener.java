/*
 * One instance, shared by all tab headers of a pane, handles tab activation, the popup menu and
 * reordering by drag. A left press records the pressed header and its index, and TabDragListener
 * sets dragging once the mouse moves. While dragging, entering another header moves the dragged
 * tab to that position. Release activates the pressed tab's presenter and clears all drag state.
 */
package view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import presenter.Presenter;

final class TabMouseListener implements MouseListener
{
	private MemberTabbedPane tabbedPane;
	
	TabMouseListener(MemberTabbedPane tabbedPane)
	{
		this.tabbedPane = tabbedPane;
	}
	
	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		if (!(e.getComponent() instanceof TabHeaderPanel))
			return;
		
		TabHeaderPanel th = (TabHeaderPanel) e.getComponent();
		// A press with any other button only records lastDragX.
		if (e.getButton() == 1) //LEFT
    	{
			 this.tabbedPane.dragIndex = th.getTabIndex();
			 this.tabbedPane.dragComponent = th;
    	}
		else if (e.getButton() == 3) //RIGHT
		{
			// Shows the popup 10 pixels right of and below the header's top-left corner.
			th.popupMenu.show(th, 10, 10);
		}

		this.tabbedPane.lastDragX = e.getX();
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (!(e.getComponent() instanceof TabHeaderPanel))
			return;
		
		TabHeaderPanel th = (TabHeaderPanel) e.getComponent();
		// Only a header that was pressed with the left button becomes active, because a right
		// press never sets dragComponent.
		if (this.tabbedPane.dragComponent == th)
		{
			Presenter.setActivePresenter(th.presenter);
		}
		this.tabbedPane.dragIndex = -1;
		this.tabbedPane.dragComponent = null;
		this.tabbedPane.dragging = false;
		this.tabbedPane.lastDragX = -1;
		
		this.tabbedPane.repaint();
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		if (this.tabbedPane.dragging)
		{
			if (!(e.getComponent() instanceof TabHeaderPanel))
				return;
			
			if (this.tabbedPane.dragIndex < 0)
				return;
			
			int index = ((TabHeaderPanel) e.getComponent()).getTabIndex();
			if (index >= 0)
			{
				if (index != this.tabbedPane.dragIndex)
				{
					// Removes and reinserts the tab: with tabs A, B, C, dragging A over C removes
					// index 0 and inserts at 2, which gives B, C, A.
					this.tabbedPane.remove(this.tabbedPane.dragIndex);
					
					this.tabbedPane.insertTab(this.tabbedPane.dragComponent.presenter.getMemberName(),
							null, 
							this.tabbedPane.dragComponent.presenter.getGraphicComponent(), 
							null, index);
					// insertTab creates the tab without a custom component, so the dragged header
					// has to be set on it again.
					this.tabbedPane.setTabComponentAt(index, this.tabbedPane.dragComponent);
					
					this.tabbedPane.setActivePresenter(this.tabbedPane.dragComponent.presenter);
				}
				
				// dragIndex follows the moved tab, so that the next header entered moves it on
				// from its new place.
				this.tabbedPane.dragIndex = index;
			}
			
			this.tabbedPane.repaint();
		}
		else
		{
			// Entering a header without a drag in progress clears any pending drag state.
			this.tabbedPane.dragIndex = -1;
			this.tabbedPane.dragComponent = null;
			this.tabbedPane.dragging = false;
		}
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

}
