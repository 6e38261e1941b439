package presenter;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders the stroke icons in the list of the stroke combo box.
 * 
 */
final class IconCellRenderer extends JLabel implements ListCellRenderer {
	private StrokeComboBox combo;
	
	/**
	 * The label must be opaque, or the selection background would not be painted.
	 */
	IconCellRenderer(StrokeComboBox combo) {
		super();
		this.combo = combo;
		super.setOpaque(true);
		super.setHorizontalAlignment(CENTER);
		super.setVerticalAlignment(CENTER);
		// Each cell has a fixed 55x25 size, which fits the 32x16 icons.
		super.setPreferredSize(new Dimension(55, 25));
	}

	@Override
	public final Component getListCellRendererComponent(
			JList list,              // the list
			Object value,            // value to display
			int index,               // cell index
			boolean isSelected,      // is the cell selected
			boolean cellHasFocus)    // the list and the cell have the focus
	{
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		// Every value is assumed to be an ImageIcon, as all combo items are stroke icons.
		super.setIcon((ImageIcon)value);
		return this;
	}
}
