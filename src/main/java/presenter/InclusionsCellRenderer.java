package presenter;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the inclusions column of the master table like the other cells; the whole list of
 * included brake failure names is also shown as tool tip, as the column may be too narrow.
 */
final class InclusionsCellRenderer implements TableCellRenderer {

    InclusionsCellRenderer(FixTrainCombPresenter presenter) {
        // The common look comes from BrakeFailureCellRenderer. This class only adds the tool tip.
        this.renderer = new BrakeFailureCellRenderer(presenter);
    }

    public final Component getTableCellRendererComponent(JTable table, Object value,
                                                         boolean isSelected,
                                                         boolean hasFocus,
                                                         int row,
                                                         int column) {
        JComponent c = (JComponent) renderer.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        // Precondition: the value of this column is a non-null String.
        String names = (String) value;
        // Set on every call, and null for an empty list, so no tip from an earlier row stays on
        // the component.
        c.setToolTipText(names.isEmpty() ? null : names);
        return c;
    }

    private BrakeFailureCellRenderer renderer;
}
