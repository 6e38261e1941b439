package presenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;

/**
 * React to a new stroke selection being made using the combo boxes
 * for the line strokes resp. the rows of the associated line
 * 
 */
final class StrokeSelectionListener implements ItemListener {
	/** Combo box the listener is associated with. */
	private StrokeComboBox combo;
	/** Row (of the line of the combo box) to set for the line.*/
	private LineStyleRow row;
	/**
	 * Constructs the listener for the combo box of stroke selection per row in
	 * the project properties dialog to change the stroke of a line and the
	 * corresponding row.
	 */
	StrokeSelectionListener(StrokeComboBox combo, LineStyleRow row) {
		this.combo = combo;
		this.row = row;
	}

	/**
	 * Only SELECTED events are handled. The matching deselect event for the previous item is
	 * skipped.
	 */
	@Override
	public final void itemStateChanged(ItemEvent ie) {
		if (ie.getStateChange() != ie.SELECTED) return;
		Object obj = ie.getItem();
		if (!(obj instanceof ImageIcon)) return;
		ImageIcon icon = (ImageIcon)obj;
		// The icon's position in the shared array is found by identity and gives the stroke index.
		for (int k=0; k < combo.row.strokeIcons.length; ++k) {
			if (icon == combo.row.strokeIcons[k]) {
				combo.selectStroke(k);
				return;
			}
		}
	}
}
