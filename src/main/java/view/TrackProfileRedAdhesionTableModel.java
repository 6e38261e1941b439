/*
 * Backs a fixed two-row, fifty-column table. Row 0 shows getRedAdhLoc and row 1 shows
 * getRedAdhLength from the presenter's track profile, formatted with NoExpFormat_to5_2. Edits go
 * back as REDADH_LOC or REDADH_LENGTH strings, with the column as the entry index.
 */
package view;

import javax.swing.table.AbstractTableModel;

import presenter.Presenter;
import presenter.TrackProfilePresenter;

final class TrackProfileRedAdhesionTableModel extends AbstractTableModel {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileRedAdhesionTableModel(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * Columns map one-to-one onto entry indices 0 through 49.
	 */
	public final int getColumnCount(){
		return 50;
	}

	public final int getRowCount(){
		return 2;
	}

	public final String getColumnName(int column){
		return Integer.toString(column);
	}

	public final Object getValueAt(int row, int column){
		if(row == 0)
			return Presenter.NoExpFormat_to5_2.format(trackProfilePanel.presenter.getTrackProfile().getRedAdhLoc(column));
		else
			return Presenter.NoExpFormat_to5_2.format(trackProfilePanel.presenter.getTrackProfile().getRedAdhLength(column));
	}

	public final Class getColumnClass(int column){
		return String.class;
	}

	/**
	 * Unlike the other profile tables, every cell here is editable, including the first location.
	 */
	public final boolean isCellEditable(int row, int column){
		return true;
	}

	/**
	 * The cast assumes the editor returns a String, as JTable's default editor does for a String
	 * column.
	 */
	public final void setValueAt(Object aValue, int row, int column){
		if(row == 0)
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.REDADH_LOC, (String) aValue, column);
		else
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.REDADH_LENGTH, (String) aValue, column);
	}

}
