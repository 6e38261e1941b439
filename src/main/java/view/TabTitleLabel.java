package view;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * This label displays the tab title.
 * @see GraphicTabComponent
 */
final class TabTitleLabel extends JLabel {
	
	// tabbed pane of the label
	private JTabbedPane tabbedPane;
	
	// tab component of the label
	private GraphicTabComponent tabComponent;

	/**
	 * This constructor initializes the tab label for a certain tabbed pane and tab
	 * component.
	 * @param tabComponent		tab component to be labeled
	 * @param tabbedPane		tabbed pane containing the component
	 */
	TabTitleLabel(GraphicTabComponent tabComponent, JTabbedPane tabbedPane) {
		// No text is stored; the title is always read from the tabbed pane.
		super();
		this.tabComponent = tabComponent;
		this.tabbedPane = tabbedPane;
	}

	/**
	 * Gets the current name of the assigned tab.
	 * @return		current name of the assigned tab (null if no assigned tab is found)
	 */
	@Override
	public final String getText() {
		// The index is looked up on every call, so the label follows renamed or moved tabs.
		if (tabbedPane == null) return null;
		int tabIndex = tabbedPane.indexOfTabComponent(tabComponent);
		// Returns null once the tab component is no longer in the pane.
		if (tabIndex != -1) return tabbedPane.getTitleAt(tabIndex);
		else return null;
	}
}
