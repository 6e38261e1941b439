/*
 * Refreshes the presenter's undo and redo tooltips once a table selection change settles, skipping
 * the events sent while the selection is still adjusting.
 */
package presenter;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LibrarySelectionListener implements javax.swing.event.ListSelectionListener
{
	private LibraryPresenter presenter;
	
	
	LibrarySelectionListener(LibraryPresenter presenter)
	{
		this.presenter = presenter;
	}
	

	
	
	
	@Override public final void valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			presenter.refreshUndoRedoTooltips();
		}
	}
}
