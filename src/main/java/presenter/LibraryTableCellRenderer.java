/*
 * Renderer that recolours each table body cell: selected rows get the presenter's selection
 * background with the inverted text colour, other rows a white background with the normal text
 * colour.
 */
package presenter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class LibraryTableCellRenderer extends DefaultTableCellRenderer
{
	private int rowHeight = 20;
	
	private LibraryPresenter presenter;
	
	
	
	LibraryTableCellRenderer(LibraryPresenter presenter)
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
		Component result;
		
		result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
		if (row < 0) return result; // not in row of table body
		
		// set row color if selected
		if (isSelected)
		{
			// Colours are set in both branches because the default renderer reuses one component
			// for every cell, so a colour left over from a previous cell would otherwise persist.
			result.setBackground(LibraryPresenter.selectionColor);
			result.setForeground(GraphDraw.getInvertedColor(LibraryPresenter.textColor));
		}
		else
		{
			result.setBackground(Color.WHITE);
			result.setForeground(LibraryPresenter.textColor);
		}
		
		return result;
	}
}
