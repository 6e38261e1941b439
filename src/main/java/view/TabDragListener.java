/*
 * Sets the pane's dragging flag once the mouse, dragged over a tab header, has moved more than 2
 * pixels horizontally since the last recorded x (for example from 10 to 13), and then records the
 * current x. It only starts a drag; TabMouseListener moves the tabs and resets the state.
 */
package view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TabDragListener extends MouseMotionAdapter
{
	private MemberTabbedPane tabbedPane;
	private TabHeaderPanel tabHeader;
	
	TabDragListener(TabHeaderPanel tabHeader, MemberTabbedPane tabbedPane)
	{
		super();
		this.tabHeader = tabHeader;
		this.tabbedPane = tabbedPane;
	}
    
	public void mouseDragged(MouseEvent e)
    {
		if (!this.tabHeader.tabbedPane.dragging)
			if (Math.abs(e.getX() - this.tabHeader.tabbedPane.lastDragX) > 2)
				this.tabHeader.tabbedPane.dragging = true;
		
		this.tabHeader.tabbedPane.lastDragX = e.getX();
    }
}
