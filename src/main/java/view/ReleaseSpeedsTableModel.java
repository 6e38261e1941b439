package view;

import javax.swing.table.AbstractTableModel;

/**
 * Class responsible for receiving/displaying data of a particular
 * release speed form result field. An example is shown below:
 * <code>
 * testTable = new JTable(new ReleaseSpeedsTableModel(panel));
 * </code>
 */
final class ReleaseSpeedsTableModel extends AbstractTableModel {

    /** Panel to which this table model belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new result field.
     * 
     * <p>Example is shown below:
     * <code> new ReleaseSpeedsTableModel(panel)</code>
     * @param panel the panel object, which owns this table model
     */
    ReleaseSpeedsTableModel(ScenarioPanel panel) {
        // The panel holds releaseSpeeds, which this model reads on every call, so the table
        // reflects that array as it stands at render time.
        super();
        // Assumed data shape: releaseSpeeds has three rows of equal length. Row 0 gives the
        // headers and rows 1 and 2 give the two table rows. For example, a 3x4 array shows four
        // columns headed by row 0, with table row 0 reading releaseSpeeds[1]. A shorter row makes
        // getValueAt throw for that column.
        this.panel = panel;
    }

    /**
     * Gives the number of columns, which are to be displayed in
     * the cell.
     * <code>int cols = new ReleaseSpeedsTableModel(panel).getColumnCount();</code>
     * @return the number of columns as an integer. In case of uninitialised
     * summary data, the number returned is zero. 
     */
    public final int getColumnCount() {
        // Row 0 of releaseSpeeds supplies the column count and headers. A non-null but empty outer
        // array would throw here.
        if (panel.releaseSpeeds == null) return 0;
        else return panel.releaseSpeeds[0].length;
    }

    /**
     * Gives the number of rows, which are to be displayed in the cell.
     * <code>int rows = new ReleaseSpeedsTableModel(panel).getRowCount();</code>
     * @return the number of rows, which is always two.
     */
    public final int getRowCount() {
        // The count is fixed at two regardless of the data, and getValueAt maps these to
        // releaseSpeeds rows 1 and 2, so the array needs at least three rows.
        return 2;
    }

    /**
     * Gives the header of a column, taken from the first row of the
     * summary data.
     * <code>String name = new ReleaseSpeedsTableModel(panel).getColumnName(4);</code>
     * @param col number of the column.
     * @return the formatted header, or NaN if there is no value.
     */
    public final String getColumnName(int col) {
        // Headers come from row 0 of the data; NaN and missing data both show as the text "NaN".
        if (panel.releaseSpeeds == null) return "NaN";
        else if (Double.isNaN(panel.releaseSpeeds[0][col])) return "NaN";
        else return panel.decimalFormat.format(panel.releaseSpeeds[0][col]);
    }

    /**
     * Gives the contents of table displayed inside a table cell.
     * <code>Object val = new ReleaseSpeedsTableModel(panel).getValueAt(1,4);</code>
     * @param row number of the row to be retrieved.
     * @param col number of the column to be retrieved.
     * @return cell contents as an object.
     */
    public final Object getValueAt(int row, int col) {
        // If there is no data, "0.0" is returned as a String; the renderer passes it through
        // unchanged.
        if (panel.releaseSpeeds == null) return "0.0";
        // Table row r reads data row r+1 because row 0 holds the headers; for example, table row 1
        // reads releaseSpeeds[2]. NaN is returned as a String so that it shows literally.
        if  (Double.isNaN(panel.releaseSpeeds[row+1][col])) return "NaN";
        else return panel.releaseSpeeds[row + 1][col]; 
    }

    /**
     * Retrieves a column class value from the result table.
     * <code>new ReleaseSpeedsTableModel(panel).getColumnClass(2) == Double.class;</code>
     * @param col column of the result table.
     * @return double class value as an object.
     */
    public final Class getColumnClass(int col) {
        // Declaring Double routes every cell to the renderer registered for Double, even when
        // getValueAt returns a String.
        return Double.class;
    }

    /**
     * Converts a cell block of the result table to non-editable.
     * <code>
     * Boolean test = new ReleaseSpeedsTableModel(panel).isCellEditable(1,6);<br>
     * test == false<br>
     * </code>
     * @param row number of the row to be retrieved.
     * @param col number of the column to be retrieved.
     * @return boolean value, which indicates whether a cell allowed editing.
     */
    public final boolean isCellEditable(int row, int col) {
        // The table is display-only, so no setValueAt is ever needed.
        return false;
    }
}
