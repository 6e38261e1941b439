/*
 * Backs a fixed two-row, fifty-column gradient table. Row 0 shows getGradLoc and row 1 shows
 * getGradient of the presenter's track profile, formatted with NoExpFormat_to5_2. Cell edits go
 * back to the presenter as GRAD_LOC or GRADIENT strings, with the column as the entry index.
 */
package view;

import javax.swing.table.AbstractTableModel;

import presenter.Presenter;
import presenter.TrackProfilePresenter;

final class TrackProfileGradientTableModel extends AbstractTableModel {
	private TrackProfilePanel trackProfilePanel;

	TrackProfileGradientTableModel(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * The column index doubles as the entry index, so the profile must accept indices 0 through
	 * 49.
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

	/**
	 * Values are read fresh from the profile and formatted on every call, with no copy kept in the
	 * model.
	 */
	public final Object getValueAt(int row, int column){
		if(row == 0)
			return Presenter.NoExpFormat_to5_2.format(trackProfilePanel.presenter.getTrackProfile().getGradLoc(column));
		else
			return Presenter.NoExpFormat_to5_2.format(trackProfilePanel.presenter.getTrackProfile().getGradient(column));
	}

	public final Class getColumnClass(int column){
		return String.class;
	}

	/**
	 * Only cell (0,0), the first gradient location, is locked; its gradient value in row 1 stays
	 * editable.
	 */
	public final boolean isCellEditable(int row, int column){
		if( row == 0 && column == 0)
			return false;
		return true;
	}

	/**
	 * The edited text is sent unparsed; the cast assumes the table's editor returns a String,
	 * matching getColumnClass.
	 */
	public final void setValueAt(Object aValue, int row, int column){
		if(row == 0)
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.GRAD_LOC, (String) aValue, column);
		else
			trackProfilePanel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.GRADIENT, (String) aValue, column);
	}

}
