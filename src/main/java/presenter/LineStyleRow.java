package presenter;

import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import view.Line;

/**
 * Row of components in the project properties dialog in which the styles
 * of a line can be modified.
 * 
 */
final class LineStyleRow extends JPanel {
	/** The line in the model to change style or color. */
	final Line line;

	/** The swatch for the line color. */
	final ColorSwatchButton swatch;

	/** The combo box for the stroke of the line, includes as action listener for a change of selection. */
	final StrokeComboBox strokeCombo;

	/** Icons for the presets of line strokes. */
	final ImageIcon[] strokeIcons;

	/** The parent dialog. */
	private ProjectPropertiesDialog dlg;

	/**
	 * Creates the components of a single row in the project properties dialog per line.
	 * 
	 * @param dialog Parent dialog.
	 * @param line Line in the model whose color or stroke is to be changed.
	 */
	LineStyleRow(ProjectPropertiesDialog dialog, Line line) {
		// Three columns hold the name label, the color swatch and the stroke combo.
		super(new GridLayout(0, 3));
		this.dlg = dialog;
		this.line = line;
		JLabel label = new JLabel(this.line.getName());
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		super.add(label);
		this.swatch = new ColorSwatchButton(this, line.getColor());
		super.add(this.swatch);
		// All rows share the preset icon array, and the stroke listener matches icons by identity.
		this.strokeIcons = Presenter.strokeImages;
		this.strokeCombo = new StrokeComboBox(this, this.strokeIcons);
		int idx = Presenter.getIdxOfStroke(line.getLineStroke());
		// A stroke not found among the presets falls back to preset 0. Selecting it also writes
		// that stroke back to the line.
		if (idx < 0) idx = 0;
		this.strokeCombo.selectStroke(idx);
		super.add(this.strokeCombo);
		// The dialog is packed again so that it grows to fit each added row.
		this.dlg.pack();
	}
}
