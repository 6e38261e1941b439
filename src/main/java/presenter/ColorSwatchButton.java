package presenter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Swatch (small icon panel filled with color) serving as button to change the
 * color of a line.
 * 
 */
final class ColorSwatchButton extends JButton {
	/** The row this swatch belongs to. */
	private LineStyleRow row;

	/** The color shown by the swatch. */
	Color color;

	/**
	 * Constructs a swatch representing a color consisting of a small icon
	 * filled with that color as button in the line row of the project properties
	 * dialog.
	 * 
	 * @param row Row to contain the swatch button and targeted by the
	 * color chooser.
	 * 
	 * @param color Color to represent within the icon.
	 */
	ColorSwatchButton(LineStyleRow row, Color color) {
		super();
		this.row = row;
		// create icon image
		setColor2(color);
		// add action listener to color chooser
		super.addActionListener(new ColorChooserListener(this, row));
	}

	/**
	 * Sets the color of the icon.
	 * 
	 * @param c Color to set for the line in the model.
	 */
	final void setColor2(Color c) {
		// A null color is ignored, which keeps the previous swatch color and line color.
		if (c == null) return;
		color = c;
		setIcon(createSwatchIcon(color, 32, 16));
		repaint();
		row.line.setColor(color);
	}

	/**
	 * Creates a 32x16 icon filled with the requested color.
	 * 
	 * @param color Color of the icon.
	 * @param width Not used.
	 * @param height Not used.
	 * @return The requested icon.
	 */
	static ImageIcon createSwatchIcon(Color color, int width, int height) {
		BufferedImage img = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = img.createGraphics();
		graphics.setColor(color);
		graphics.fillRect(0, 0, 32, 16);
		graphics.setXORMode(Color.DARK_GRAY);
		graphics.drawRect(0, 0, 31, 15);
		img.flush();
		return new ImageIcon(img);
	}
}
