/*
 * Vertical container that stacks the presenter's canvas above the table's scroll pane and reports
 * the presenter's getWidth100 and getHeight100 values as both its minimum and preferred size.
 */
package presenter;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

final class LibraryPanel extends JPanel
{
	private LibraryPresenter presenter;
	
	
	
	LibraryPanel(LibraryPresenter presenter, LibraryPresenter thisPresenter)
	{
		super();
		
		this.presenter = presenter;
		
		super.setFocusable(true);
		super.setVisible(true);
		super.setEnabled(true);
		
		// PAGE_AXIS places children in the order they are added, so the canvas appears above the
		// table.
		super.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		super.add(presenter.canvas);
		super.add(presenter.tableScrollPane);
	}

	
	
	
	@Override public final Dimension getMinimumSize()
	{
		return new Dimension(presenter.getWidth100(), presenter.getHeight100());
	}
	
	@Override public final Dimension getPreferredSize()
	{
		return new Dimension(presenter.getWidth100(), presenter.getHeight100());
	}
}
