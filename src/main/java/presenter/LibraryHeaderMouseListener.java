/*
 * A click on the table header clears the selected library item and the table selection, then
 * refreshes the properties panel.
 */
package presenter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

final class LibraryHeaderMouseListener extends MouseAdapter
{
	private LibraryPresenter presenter;
	
	
	
	
	LibraryHeaderMouseListener(LibraryPresenter presenter)
	{
		super();
		this.presenter = presenter;
	}

	
	
	
	@Override public final void mouseClicked(MouseEvent arg0)
	{
		super.mouseClicked(arg0);
		
		// Clicks from any other source are ignored.
		if (arg0.getSource() instanceof JTableHeader)
		{
			presenter.selectedItem = null;
			
			presenter.table.getSelectionModel().clearSelection();
			
			presenter.updatePropertiesPanel();
		}
	}
}
