package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the selections made for line stroke and line color in the project properties dialog.
 * 
 */
final class ApplyLineStylesListener implements ActionListener {
	/** Parent dialog. */
	private ProjectPropertiesDialog dlg;

	/**
	 * Creates a listener to apply the changes made to stroke and line color in the
	 * line style tab of the project properties dialog.
	 * 
	 * @param dlg Dialog to get data from.
	 */
	ApplyLineStylesListener(ProjectPropertiesDialog dlg) {
		this.dlg = dlg;
	}

	/**
	 * Line styles in the model are reset first, then each row's swatch and stroke combo are
	 * resynced from its line.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// update line data in the model
		Presenter.resetLineStyles();
		// update line data in the view
		for (LineStyleRow row: dlg.lineStylePanels) {
			row.swatch.setIcon(ColorSwatchButton.createSwatchIcon(row.line.getColor(), 32, 16));
			row.swatch.repaint();
			// does the stroke of the modified line exist in Project presenter?
			for (int k=0; k < Presenter.strokes.length; ++k) {
				// Strokes are compared by identity, so only a line that holds one of the shared
				// preset instances gets its combo updated.
				if (row.line.getLineStroke() == Presenter.strokes[k]) {
					row.strokeCombo.selectStroke(k);
					break;
				}
			}
		}
	}
}
