/*
 * Undoable command that removes one item from the package of the presenter's library, shows the
 * result text and records the undo, then keeps the previous row index selected if the shorter
 * table still has it; unexecute restores and reselects the item.
 */
package presenter;

import java.awt.Rectangle;

import model.EditReturn;
import model.IUndo;
import model.LibItem;

import view.MainWindow;

final class RemoveLibItemCommand extends Command
{
	private IUndo undo;
	
	private LibraryPresenter presenter;
	
	private LibItem libItem;
	
	
	
	RemoveLibItemCommand(LibraryPresenter thisPresenter, LibraryPresenter presenter, LibItem item)
	{
		super();
		
		this.presenter = thisPresenter;
		description = "remove item from library.";
		
		libItem = item;
	}
	
	
	
	
	@Override public final EditReturn execute()
	{
		EditReturn r = presenter.library.getPackage().removeLibItem(libItem);
		
		MainWindow.setStatusText(r.text);
		undo = r.getUndo();
		
		// Read before the data refresh. E.g. with 5 rows, removing row 2 selects the new row 2,
		// while removing row 4 leaves nothing selected.
		int lastIndex = presenter.table.getSelectionModel().getMaxSelectionIndex();
		presenter.tableModel.fireTableDataChanged();
		
		if (presenter.table.getRowCount() > lastIndex)
		{
			presenter.table.getSelectionModel().setSelectionInterval(lastIndex, lastIndex);
			presenter.table.scrollRectToVisible(new Rectangle(presenter.table.getCellRect(lastIndex, 0, true)));
		}
		
		presenter.refreshUndoRedoTooltips();
		return r;
	}
	
	
	@Override public final void unexecute()
	{
		undo.undo();
		
		presenter.tableModel.fireTableDataChanged();
		presenter.setSelectedLibItem(libItem);
	}
}
