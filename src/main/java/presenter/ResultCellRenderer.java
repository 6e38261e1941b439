/*
 * Colors the cells of both result tables by the column band each cell falls in. The band
 * boundaries come from the owning ResultTablePanel.
 */
package presenter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class ResultCellRenderer extends DefaultTableCellRenderer {
    private ResultTablePanel owner;

    ResultCellRenderer(ResultTablePanel owner) {
        super();
        this.owner = owner;
    }

    public final java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c;
        c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A selected cell only gets a blue background, and no band coloring is applied.
        if (isSelected) {
            c.setBackground(Color.BLUE);
        } else {
            // In the header table, column 0 is the BMI column, drawn white on black. In the data
            // table, column 0 is its first shown column and is drawn cyan.
            if (column == 0) {
                if (table == owner.headerTable) {
                    c.setBackground(Color.BLACK);
                    c.setForeground(Color.WHITE);
                } else {
                    c.setBackground(Color.CYAN);
                    c.setForeground(Color.BLACK);
                }
            } else {
                c.setForeground(Color.BLACK);
                // non-first columns are shifted by one before the range checks
                column++;
            }
            // The data table leaves out model column 0, so its view indices above 0 are raised by
            // one to match the model column numbers held in the band fields. For example, view
            // column 3 is checked as model column 4.
            if ((column >= owner.compFirst) && (column <= owner.compLast))
                c.setBackground(Color.CYAN);
            if ((column >= owner.adStart) && (column <= owner.adEnd))
                c.setBackground(Color.GREEN);
            if ((column >= owner.kdryStart) && (column <= owner.kdryEnd)) {
                // Dry columns alternate white and light gray in blocks of eight. For example,
                // kdryStart+9 gives 9/8 = 1, which is odd, so the cell is light gray.
                if ((((column - owner.kdryStart) / 8) % 2) == 0)
                    c.setBackground(Color.WHITE);
                else
                    c.setBackground(Color.LIGHT_GRAY);
            } else if ((column >= owner.kwetStart) && (column <= owner.kwetEnd)) {
                c.setBackground(Color.BLUE);
            } else if ((column >= owner.adSbStart) && (column <= owner.adSbEnd)) {
                c.setBackground(Color.YELLOW);
            } else if (column == owner.tSbColumn) {
                c.setBackground(Color.YELLOW);
            }
        }
        return c;
    }
}
