package presenter;

import javax.swing.JComboBox;

/**
 * Combo box for selecting line stroke per line in the line style selection
 * tab of the project properties dialog. It also handles the "icon mode" 
 * (that is: icons instead of text in the list items).
 * 
 */
final class StrokeComboBox extends JComboBox {
	/** Parent row, used to apply the selection done in this combo box to the model. */
	final LineStyleRow row;

	/** The combo box is used to select a stroke for the line of the specified row. */
	StrokeComboBox(LineStyleRow row, Object[] strokeIcons) {
		// Items are the shared stroke icons, and their index equals the index in
		// Presenter.strokes.
		super(strokeIcons);
		this.row = row;
		setRenderer(new IconCellRenderer(this));
		// The popup shows every preset without scrolling.
		setMaximumRowCount(row.strokeIcons.length);
		setEditable(false);
		super.addItemListener(new StrokeSelectionListener(this, row));
	}
	
	/**
	 * Selects the requested stroke for the associated row and line.
	 * 
	 * @param idxOfStroke Index of stroke of {@link Presenter#strokes} to set for the line.
	 */
	final void selectStroke(int idxOfStroke) {
		setSelectedItem(row.strokeIcons[idxOfStroke]);
		row.line.setLineSroke(idxOfStroke, Presenter.strokes[idxOfStroke]);
	}
}
