/*
 * Tabbed pane in which each tab shows one presenter's graphic component. Tabs are found again by
 * checking whether the tab component implements IHasProjectMemberPresenter and comparing
 * presenters by identity. Adding a tab shows the owner window, selects the tab and makes its
 * presenter the active one. Removing the last tab hides the owner window. Mouse handling is given
 * over entirely to TabMouseListener, and Escape is bound to EscapeAction.
 */
package view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import presenter.Presenter;
import presenter.ProjectMemberPresenter;

public final class MemberTabbedPane extends JTabbedPane
{
	/**
	 * The Window that contains this tabbed pane. Could be null if
	 * this tabbed pane is not contained in a window.
	 */
	private final Window ownerWindow;

    final TabMouseListener tabMouseListener = new TabMouseListener(this);
	/**
	 * Drag state starts idle, with index -1, no header component and not dragging.
	 */
	int dragIndex = -1;
	TabHeaderPanel dragComponent = null;
	boolean dragging = false;
    int lastDragX = -1;

	MemberTabbedPane(Window ownerWindow) 
	{
		super();
        this.ownerWindow = ownerWindow;
        
		super.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
 		super.setFocusable(false);
		super.setMinimumSize(new Dimension(100,100));
		
		// Register the escape key action.
		
		InputMap im = super.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = super.getActionMap();

		KeyStroke ks2 = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		Action escAct = new EscapeAction(this);
		// The binding applies while any component inside this pane has focus, which is the
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map.
		im.put(ks2, "GraphEscapePressed");
		am.put("GraphEscapePressed", escAct);
		
		//Remove JTabbedPane's default mouse listener and install ours
		MouseListener[] listeners = super.getMouseListeners();
		// Includes the look-and-feel listener, so clicks on tabs no longer select anything unless
		// tabMouseListener does it.
		for (int i=0;i < listeners.length;i++)
		  super.removeMouseListener(listeners[i]);
		super.addMouseListener(tabMouseListener);
	}

    /**
     * Returns a raw list of presenters in tab order. Tabs whose component does not implement
     * IHasProjectMemberPresenter are skipped, so the list can be shorter than the tab count.
     */
    public final ArrayList getPresenters()
	{
		Component component;
		ArrayList presenters = new ArrayList();
		
		int tabCount = super.getTabCount();
		for (int i = 0; i < tabCount; i++)
		{
			component = super.getComponentAt(i);
			if (component instanceof IHasProjectMemberPresenter)
			{
				presenters.add(((IHasProjectMemberPresenter)component).getPresenter());
			}
		}
		return presenters;
	}
	
	/**
	 * Returns null when no tab is selected or the selected component carries no presenter.
	 */
	public final ProjectMemberPresenter getSelectedPresenter()
	{
		ProjectMemberPresenter p = null;
		Component component;
		component = super.getSelectedComponent();
		if (component instanceof IHasProjectMemberPresenter)
		{
			p = ((IHasProjectMemberPresenter)component).getPresenter();
		}
		return p;
	}
	
	/**
	 * Nothing happens if the presenter's component does not implement IHasProjectMemberPresenter.
	 * The new tab is always appended, which is why the last index is used for its header and
	 * selection. The title ends with an extra space.
	 */
	public final void addPresenter(ProjectMemberPresenter p)
	{	
		Component component = p.getGraphicComponent();
		if (component instanceof IHasProjectMemberPresenter)
		{
			super.addTab(p.getMemberName() + " ", component); //$NON-NLS-1$
			TabHeaderPanel headerPanel = new TabHeaderPanel(this, p);
			super.setTabComponentAt(getTabCount()-1, headerPanel);
			super.setSelectedIndex(getTabCount()-1);
			if (ownerWindow != null)
				ownerWindow.setVisible(true);

			Presenter.setActivePresenter(p);
		}	
	}
	
	/**
	 * Returns true if at least one tab held this exact presenter instance. The owner window is
	 * hidden once no tabs remain.
	 */
	public final boolean removePresenter(ProjectMemberPresenter p)
	{
		boolean success = false;
		Component c;
		for (int i = 0; i < super.getTabCount(); i++)
		{
			c = super.getComponentAt(i);
			if (c instanceof IHasProjectMemberPresenter)
			{
				if ( ((IHasProjectMemberPresenter)c).getPresenter() == p)
				{
					super.remove(c);
					success = true;
				}
			}
		}
		if (ownerWindow != null && super.getTabCount() == 0)
			ownerWindow.setVisible(false);
		
		return success;
	}
	
	/**
	 * Returns false and leaves the selection unchanged when the presenter has no tab.
	 */
	public final boolean setActivePresenter(ProjectMemberPresenter p)
	{
		int i = indexOfPresenter(p);
		
		if (i < 0)
			return false;
		
		super.setSelectedIndex(i);
		return true;
	}
	
	public final boolean setTabTitle(ProjectMemberPresenter p, String newTitle)
	{
		boolean success = false;
		int i = indexOfPresenter(p);
	
		if (i >= 0)
		{
			success = true;
			setTitleAt(i, newTitle);
		    // A custom header panel is laid out again so that it picks up the new title.
		    if (getTabComponentAt(i) != null)
		    	getTabComponentAt(i).doLayout();
			revalidate();			 
		}
		return success;
	}
	
	/**
	 * Returns the first tab whose presenter is this exact instance, or -1 when there is none.
	 */
	private int indexOfPresenter(ProjectMemberPresenter presenter)
	{
		Component component;
		int tabCount = super.getTabCount();
			
		for (int i = 0; i < tabCount; i++)
		{
			component = super.getComponentAt(i);
			if (component instanceof IHasProjectMemberPresenter)
			{	
				ProjectMemberPresenter p = 
						((IHasProjectMemberPresenter)component).getPresenter();
				if (p == presenter)
					return i;
			}
		}
		return -1;
	}
}
