package presenter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Class describing a {@link TableCellRenderer} which supplies a cell component displaying the cell value as text.
 * 
 */
final class LibraryTextCellRenderer extends JTextArea implements TableCellRenderer
{
	private LibraryPresenter presenter;
	
	
	
	
	LibraryTextCellRenderer(LibraryPresenter presenter)
	{
		super();
		this.presenter = presenter;
	}
	
	
	

	@Override public final Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
		//assign the given value as the text to the cell text field and return it
		if (value instanceof Double)
		{
			double d = (Double) value;
			
			// format extremely small values to exp notation
			if (d > 0.01) setText(Presenter.NoExpFormat_1_3.format(d));
			else setText(Presenter.ExpFormat_1_3.format(d));
		}
		else if (value instanceof Float)
		{
			float f = (Float) value;
			
			// format extremely small values to exp notation
			if (f > 0.01) setText(Presenter.NoExpFormat_1_3.format(f));
			else setText(Presenter.ExpFormat_1_3.format(f));
		}
		else if (value instanceof String) setText((String) value);
		
		setFont(UIManager.getDefaults().getFont("TextField.font"));
		
		// change row height if text is longer than row
		int h = this.getPreferredSize().height;
		
		// The row only grows, never shrinks.
		if (table.getRowHeight(row) < h)
		{
			table.setRowHeight(row, h);
		}
		
		// set row color if selected
		if (isSelected)
		{
			this.setBackground(LibraryPresenter.selectionColor);
			this.setForeground(LibraryPresenter.headerColor);
		}
		else
		{
			this.setBackground(LibraryPresenter.backgroundColor);
			this.setForeground(LibraryPresenter.textColor);
		}
		
		return this;
	}
}
