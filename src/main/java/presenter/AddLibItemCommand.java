/*
 * Undoable command that adds one item to the package of the presenter's library, shows the result
 * text in the status bar, refreshes the table and selects the new item; unexecute replays the
 * stored undo and clears the selection.
 */
package presenter;

import model.EditReturn;
import model.IUndo;
import model.LibItem;

import view.MainWindow;

final class AddLibItemCommand extends Command
{
	private IUndo undo;
	
	private LibraryPresenter presenter;
	
	private LibItem libItem;
	
	
	
	
	AddLibItemCommand(LibraryPresenter thisPresenter, LibraryPresenter presenter, LibItem item)
	{
		super(presenter);
		
		this.presenter = thisPresenter;
		description = "add library item.";
		
		libItem = item;
	}
	
	
		
	
	@Override public final EditReturn execute()
	{
		EditReturn r = presenter.library.getPackage().addLibItem(libItem);
		
		MainWindow.setStatusText(r.text);
		undo = r.getUndo();
		
		presenter.tableModel.fireTableDataChanged();
		presenter.setSelectedLibItem(libItem);
		
		return r;
	}
	
	
	@Override public final void unexecute()
	{
		// Assumes execute ran first, because the undo is only stored there.
		undo.undo();

		presenter.tableModel.fireTableDataChanged();
		presenter.setSelectedLibItem(null);
	}
}
