package view;

import javax.swing.table.AbstractTableModel;

/**
 * Class responsible for receiving/displaying data in the second result
 * table put at the bottom part of the scenario tab. An example is shown
 * below:
 * <code>
 * JTable testTable = new JTable(new ResultsTableModel(panel));
 * </code>
 */
final class ResultsTableModel extends AbstractTableModel {

    /** Panel to which this table model belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new result table model.
     * 
     * <p>Example is shown below:
     * <code> new ResultsTableModel(panel) </code>
     * @param panel the panel object, which owns this table model.
     */
    ResultsTableModel(ScenarioPanel panel) {
        // The panel provides both the results array and the presenter that defines the columns.
        super();
        // The reference is kept for the model's whole lifetime, and each call reads panel.results
        // fresh.
        this.panel = panel;
    }

    /**
     * Gives the number of columns, which are to be displayed in the result 
     * cell.
     * <code>
     * int colns = new ResultsTableModel(panel).getColumnCount();
     * </code>
     * @return the number of result columns given by the presenter.
     */
    public final int getColumnCount() {
        // The column count comes from the presenter, not from the data, so each results row must
        // have at least this many entries.
        return panel.presenter.getNResultColumns();
    }

    /**
     * Gives the number of rows, which are to be displayed in the cell.
     * <code>
     * int rows = new ResultsTableModel(panel).getRowCount();
     * </code>
     * @return the number of rows as an integer. In case of uninitialised
     * result data, the number returned is zero.
     */
    public final int getRowCount() {
        // When there are no results there are zero rows, so getValueAt is not called for data
        // cells.
        if (panel.results == null) return 0;
        else return panel.results.length;
    }

    /**
     * Gives the header of a column as provided by the presenter.
     * <code>
     * String str = new ResultsTableModel(panel).getColumnName(1);
     * </code>
     * @param col number of the column.
     * @return a String value to be displayed as the column header.
     */
    public final String getColumnName(int col) {
        // Header text is delegated to the presenter for each column index.
        return panel.presenter.getResultColumnHeader(col);
    }

    /**
     * Gives the contents of table displayed inside a table cell.
     * <p>Example:
     * <code> Object val = new ResultsTableModel(panel).getValueAt(1,4); </code>
     * @param row number of the row to be retrieved.
     * @param col number of the column to be retrieved.
     * @return cell contents as an object.
     */
    public final Object getValueAt(int row, int col) {
        // Rows map directly to results with no offset. NaN becomes the String "NaN" so that the
        // renderer shows it verbatim.
        if (panel.results == null) return "0.0";
        else if (Double.isNaN(panel.results[row][col])) return "NaN";
        else return panel.results[row][col];
    }

    /**
     * Retrieves a column class value from the result table.
     * <p> Example:
     * <code>
     * Boolean test = new ResultsTableModel(panel).getColumnClass(2) == Double.class;<br>
     * test == true 
     * </code>
     * @param col column of the result table.
     * @return double class value as an object.
     */
    public final Class getColumnClass(int col) {
        // Declaring Double makes every cell use the Double renderer, which also handles the String
        // fallbacks.
        return Double.class;
    }

    /**
     * Converts a cell block of the result table to non-editable. It can
     * be used to eliminate single cell is not to be edited.
     * <p> Example:
     * <code>
     * Boolean test = new ResultsTableModel(panel).isCellEditable(1,6);<br>
     * test == false
     * </code>
     * @param row number of the row to be retrieved.
     * @param col number of the column to be retrieved.
     * @return boolean value, which indicates whether a cell allowed editing.
     */
    public final boolean isCellEditable(int row, int col) {
        // All cells are read-only, so no setValueAt override is required.
        return false;
    }
}
