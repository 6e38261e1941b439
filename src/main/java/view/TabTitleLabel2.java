package view;

import javax.swing.JLabel;

final class TabTitleLabel2 extends JLabel
{
	private MemberTabbedPane tabbedPane;
	private TabHeaderPanel tabHeader;
	
	TabTitleLabel2(TabHeaderPanel tabHeader, MemberTabbedPane tabbedPane)
	{
		super();
		this.tabHeader = tabHeader;
		this.tabbedPane = tabbedPane;
	}
	
	public String getText() 
    {
        // The title is read live from the tab pane, so renaming a tab needs no label update; it is
        // null while the header is detached or not yet set (the JLabel constructor asks for the text).
        if (this.tabHeader == null)
            return null;
        int i = this.tabHeader.tabbedPane.indexOfTabComponent(this.tabHeader);
        
        if (i >= 0)
            return this.tabHeader.tabbedPane.getTitleAt(i);
        
        return null;
    }
}
