package presenter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Shows the color chooser and applies the selected color to the line specified
 * by the parent row in the project properties dialog.
 * 
 */
final class ColorChooserListener implements ActionListener {
	/** Parent swatch button, used as initial color in the color chooser. */
	private ColorSwatchButton swatch;

	/** Parent row. */
	private LineStyleRow row;

	/**
	 * Constructs the listener of the swatch button in a row of the project
	 * properties dialog to change the color in the model.
	 */
	ColorChooserListener(ColorSwatchButton b, LineStyleRow row) {
		this.swatch = b;
		this.row = row;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// take actual color of the swatch button as initial value in the color
		// chooser
		JColorChooser colorChooser = new JColorChooser(this.swatch.color);
		// suppress the preview panel
		colorChooser.setPreviewPanel(new JPanel());

		// The dialog is modal, so setVisible blocks until the user closes it.
		JDialog dialog = JColorChooser.createDialog(null, "Choose a color", true, colorChooser, null, null);
		// show color chooser
		dialog.setVisible(true);
		// The chooser's current color is read whatever button closed the dialog, so after a cancel
		// it is just the swatch's previous color.
		Color chosenColor = colorChooser.getColor();

		// apply chosen color
		this.swatch.setColor2(chosenColor); // does nothing if chosen color is
											// null
	}
}
