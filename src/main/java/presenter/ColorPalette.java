package presenter;

import java.awt.Color;

/**
 * Fixed palette of the chart and graphics colors, addressed by index.
 * Slot 10 is light green and slot 12 light red (GraphDraw.LightGreen, GraphDraw.LightRed).
 */
final class ColorPalette {
	static Color[] colors;

	ColorPalette() {
		colors = new Color[] {
			Color.BLACK, Color.BLUE, Color.RED, new Color(0, 128, 0), Color.MAGENTA,
			Color.ORANGE, Color.CYAN, Color.GRAY, new Color(128, 128, 0), Color.PINK,
			new Color(144, 238, 144), new Color(173, 216, 230), new Color(255, 160, 160)
		};
	}

	/**
	 * Only valid after an instance has been constructed, because colors is filled there. Each new
	 * instance replaces the shared array.
	 */
	static int count() {
		return colors.length;
	}
}
