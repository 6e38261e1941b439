package view;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class responsible for rendering a cell in either the summary data field
 * or the result field. An example is shown below:
 * <code>
 * JTable testTable = new JTable();
 * testTable.setDefaultRenderer(Double.class, new ValueCellRenderer(panel));
 * </code>
 */
final class ValueCellRenderer extends DefaultTableCellRenderer {

    /** Panel to which this renderer belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new rendering panel.
     * 
     * <p>Example is shown below:
     * <code>JTable testTable = new JTable();
     * testTable.setDefaultRenderer(Double.class, new ValueCellRenderer(panel));
     * </code>
     * @param panel the panel object, which owns this cell rendering.
     */
    ValueCellRenderer(ScenarioPanel panel) {
        // The superclass constructor sets up the default label-based rendering that setValue then
        // overrides.
        super();
        // The panel supplies the decimalFormat used to format numeric cells, so changes to that
        // format affect every cell drawn here.
        this.panel = panel;
    }

    /**
     * Sets a particular cell's text if the value is a Double or a String.
     * Double values that are not a number are shown as NaN.
     */
    public final void setValue(Object obj) {
        // Set the cell's alignment right
        setHorizontalAlignment(SwingConstants.RIGHT);
        // Ensure that the cell value is not uninitialised
        String output = "0.0";
        // Format numeric values
        if (obj instanceof Double) {
            // Doubles that are not NaN are formatted with the panel's decimalFormat. NaN is
            // checked first so that its display stays a fixed "NaN" regardless of the format.
            double temp = ((Double) obj).doubleValue();
            // Show NaN if the value is not a number
            if (Double.isNaN(temp)) output = "NaN";
            // Set the cell value as it is
            else output = panel.decimalFormat.format(temp);
         // Display text as is
        } else if (obj instanceof String) {
            // Strings pass through unchanged, covering the "NaN" and "0.0" strings the table
            // models return. Any other type, including null, is shown as "0.0".
            output = (String) obj;
        }
        // Apply these settings to this cell
        setText(output);
    }
}
