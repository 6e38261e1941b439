/*
 * A click on the library description clears the item selection: it drops the presenter's selected
 * item, clears the table selection and refreshes the graphics and properties panels.
 */
package presenter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LibraryDescriptionMouseListener extends MouseAdapter
{
	private LibraryPresenter presenter;
	private LibraryDescriptionPanel panel;
	
	
	
	
	LibraryDescriptionMouseListener(LibraryDescriptionPanel panel, LibraryPresenter presenter)
	{
		super();
		this.panel = panel;
		this.presenter = presenter;
	}


	
	
	
	@Override public final void mouseClicked(MouseEvent e)
	{
		if (!presenter.updating)
		{
			// The shared flag skips this click while another update runs and marks this one as
			// running.
			presenter.updating = true;

			presenter.selectedItem = null;
			presenter.table.getSelectionModel().clearSelection();
			presenter.updateGraphicsPanel();
			presenter.updatePropertiesPanel();
			
			presenter.updating = false;
		}
	}
}
