/*
 * Backs a fixed two-row, ten-column table of BG entries. Row 0 shows getBGLoc and row 1 shows
 * getBGAcc of the presenter's current track profile, each formatted with NoExpFormat_to5_2. Edits
 * go back to the presenter as BG_LOC or BG_ACC strings, tagged with the column as the entry index.
 */
package view;

import javax.swing.table.AbstractTableModel;

import presenter.Presenter;
import presenter.TrackProfilePresenter;

final class TrackProfileBgTableModel extends AbstractTableModel {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileBgTableModel(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * Each column index is passed directly as the entry index, so the profile must accept indices
	 * 0 through 9.
	 */
	public final int getColumnCount(){
		return 10;
	}

	public final int getRowCount(){
		return 2;
	}

	/**
	 * Headers are just the entry indices, "0" to "9".
	 */
	public final String getColumnName(int column){
		return Integer.toString(column);
	}

	/**
	 * Nothing is cached: every call reads the live profile and formats the number as text.
	 */
	public final Object getValueAt(int row, int column){
		if(row == 0)
			return Presenter.NoExpFormat_to5_2.format(trackProfilePanel.presenter.getTrackProfile().getBGLoc(column));
		else
			return Presenter.NoExpFormat_to5_2.format(trackProfilePanel.presenter.getTrackProfile().getBGAcc(column));
	}

	public final Class getColumnClass(int column){
		return String.class;
	}

	/**
	 * Only cell (0,0), the first location, is locked; row 1 column 0 stays editable.
	 */
	public final boolean isCellEditable(int row, int column){
		if( row == 0 && column == 0)
			return false;
		return true;
	}

	/**
	 * The cast to String relies on the editor returning a String, as JTable's default editor does
	 * for a String column.
	 */
	public final void setValueAt(Object aValue, int row, int column){
		if(row == 0)
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.BG_LOC, (String) aValue, column);
		else
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.BG_ACC, (String) aValue, column);
	}
}
