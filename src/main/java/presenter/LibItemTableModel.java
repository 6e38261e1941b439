package presenter;

import javax.swing.table.AbstractTableModel;

import model.FixTrainMC.MCDoubleParameter;
import model.LibItem;

/**
 * Table model holding the mc double parameters of the library shown by this presenter. Does <b>NOT</b> implement
 * {@link javax.swing.event.TableModelListener}.
 */
final class LibItemTableModel extends AbstractTableModel
{
	private LibraryPresenter presenter;



	LibItemTableModel(LibraryPresenter presenter)
	{
		super();
		this.presenter = presenter;
	}

	
	
	@Override public final int getColumnCount()
	{
		// The column count comes from MCDoubleParameter, not from the items held.
		return MCDoubleParameter.getItemFieldsNames().length; // static call !!!
	}

	@Override public final int getRowCount()
	{
		// return number of entries
		return presenter.library.getNMcDoubleParams();
	}

	@Override public final Class getColumnClass(int arg0)
	{
		// This reads row 0, so on an empty library getValueAt returns null and the getClass call
		// fails.
		return getValueAt(0, arg0).getClass();
	}

	@Override public final String getColumnName(int arg0)
	{
		return MCDoubleParameter.getItemFieldName(arg0);
	}
	

	
	@Override public final Object getValueAt(int arg0, int arg1)
	{
		// Rows past the end give null instead of an exception.
		if (arg0 >= getRowCount()) return null;
		
		LibItem item;
		
		item = presenter.library.getMcDoubleParam(arg0);
		
		// a negative column returns the item itself
		if (arg1 >= 0) return item.getItemFieldsContent(arg1);
		else return item;
	}
}
