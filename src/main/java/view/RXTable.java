package view;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * JTable that can select all of an editor's text when editing starts. Separate flags cover mouse,
 * action and key events. All three flags start false, so the default behaviour matches JTable.
 */
public class RXTable extends JTable {
	private boolean selectAllOnMouse = false;
	private boolean selectAllOnAction = false;
	private boolean selectAllOnKey = false;

	public RXTable() {
		// Each constructor hands on to the JTable constructor of the same form, and the null
		// models are passed to super for JTable to handle.
		this(null, null, null);
	}

	public RXTable(TableModel dm) {
		this(dm, null, null);
	}

	public RXTable(TableModel dm, TableColumnModel cm) {
		this(dm, cm, null);
	}

	public RXTable(TableModel dm, TableColumnModel cm,
			ListSelectionModel sm) {
		super(dm, cm, sm);
	}

	public RXTable(int numRows, int numColumns) {
		this(new DefaultTableModel(numRows, numColumns));
	}

	public RXTable(Vector rowData, Vector columnNames) {
		this(new DefaultTableModel(rowData, columnNames));
	}

	public RXTable(final Object[][] rowData, final Object[] columnNames) {
		super(rowData, columnNames);
	}

	/**
	 * Editing always starts through JTable first, and its result is returned unchanged. Selection
	 * is only tried when at least one flag is set and the editor is a text component. A null event
	 * selects all whenever any one flag is set. With only the key flag on, for example, a
	 * programmatic edit still selects all.
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {

		boolean editReturn = super.editCellAt(row, column, e);
		if (selectAllOnMouse || selectAllOnAction || selectAllOnKey) {
			Component c = getEditorComponent();
			if (c != null) {
				if (c instanceof JTextComponent) {
					if (e == null) { // Programmatic edit
						((JTextComponent) c).selectAll();
					} else if ((e instanceof KeyEvent) && selectAllOnKey) {
						((JTextComponent) c).selectAll();
					} else if ((e instanceof ActionEvent) && selectAllOnAction) {
						((JTextComponent) c).selectAll();
					} else if ((e instanceof MouseEvent) && selectAllOnMouse) {
						// Invoke on EDT since we must do this AFTER
						// receiving the MousePressed
						SwingUtilities.invokeLater(new TextComponentSelectAllTask(
								this, c));
					}
				}
			}
		}
		return editReturn;
	}
	
	/**
	 * Sets all three flags to the same value.
	 */
	public void setSelectAllForEdit( boolean select ) {
		setSelectAllForMouseEvent(select);
		setSelectAllForActionEvent(select);
		setSelectAllForKeyEvent(select);
	}

	public void setSelectAllForMouseEvent( boolean select ) {
		selectAllOnMouse = select;
	}
	
	public void setSelectAllForActionEvent( boolean select ) {
		selectAllOnAction = select;
	}
	
	public void setSelectAllForKeyEvent( boolean select ) {
		selectAllOnKey = select;
	}

}
