package view;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdom2.DocType;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import presenter.GraphDraw;

/**
 * This panel displays several curves with identical measuring point values (x-axis).
 * @see Axis
 * @see Line
 */
final class ChartPanel2 extends JPanel {

	// options of the combo box: automatic, manual, zoom in % fit in
	private final String[] GRIDOPTIONS = {"auto", "man", "500%", "200%", "100%",
	  "50%", "20%", "10%", "5%", "2%", "1%"};

	// measuring point values for all curves (x-axis)
	private final double[] values;

	// distance between the measuring points
	private final double step;

	// scroll bar
	private final JScrollBar scrollBar;

	// input field for the minimum and maximum values
	private final JTextField minField, maxField;

	// combo box for the zoom mode
	private final JComboBox gridCombo = new JComboBox(GRIDOPTIONS);

	/**
	 * Decimal format for scientific notation.
	 */
	private static DecimalFormat sciFormat = new DecimalFormat();

	/**
	 * Decimal format short numbers.
	 */
	private static DecimalFormat shortFormat = new DecimalFormat();

	/**
	 * Decimal format long numbers.
	 */
	private static DecimalFormat longFormat = new DecimalFormat();

	/**
	 * Reentrancy guard: paintComponent returns at once while a paint is already running in this
	 * panel.
	 */
	private boolean painting = false;

	static {
		// Patterns are applied once for all instances, so every panel shares the same three
		// formats.
		sciFormat.applyPattern("0.000E00");
		shortFormat.applyPattern("###0.0###");
		longFormat.applyPattern("#######0.0");
		// The decimal separator is forced to '.', so the text written here parses the same way
		// under any locale.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		sciFormat.setDecimalFormatSymbols(dfs);
		shortFormat.setDecimalFormatSymbols(dfs);
		longFormat.setDecimalFormatSymbols(dfs);
	}

	// Axis with grid lines and measurement settings
	Axis axis;

	// sorted map with all lines to be drawn, keyed by line id
	private final SortedMap lines;

	// a listener to react on changed combo box values, to repaint the panel
	private RepaintActionListener2 repaintListener = new RepaintActionListener2(this);

	// a listener to react on scroll bar changes
	private RepaintAdjustmentListener scrollListener = new RepaintAdjustmentListener(this);

	/**
	 * This constructor initializes the panel for a certain mesuring points set
	 * @param values		mesuring points
	 */
	ChartPanel2(double[] values) {
		// The array is kept, not copied; step assumes evenly spaced values and needs at least two
		// points.
		this.values = values;
		lines = new TreeMap();
		// Index math later divides by step, e.g. values {0, 0.5, 1} give step 0.5 and index (1 -
		// 0) / 0.5 = 2.
		this.step = values[1] - values[0];
		// Layout will be handled manually
		this.setLayout(null);
		// configure combo box
		gridCombo.addActionListener(repaintListener);
		// Editable so a typed zoom such as "300%" or "300" is accepted as well as the listed
		// options.
		gridCombo.setEditable(true);
		this.add(gridCombo);
		// configure min/max input fields
		minField = new JTextField("0.0", 7);
		minField.setHorizontalAlignment(SwingConstants.CENTER);
		minField.addActionListener(repaintListener);
		this.add(minField);
		maxField = new JTextField("1.0", 7);
		maxField.setHorizontalAlignment(SwingConstants.CENTER);
		maxField.addActionListener(repaintListener);
		this.add(maxField);
		// configure scroll bar
		scrollBar = new JScrollBar(Adjustable.HORIZONTAL);
		scrollBar.addAdjustmentListener(scrollListener);
		// Scroll positions are indices into values, so the range runs from 0 to values.length.
		scrollBar.setMaximum(values.length);
		scrollBar.setMinimum(0);
		this.add(scrollBar);
	}

	/**
	 * Selects or deselects a line to be displayed.
	 * @param line		line data
	 * @param selected	true to display the line, false to hide it
	 * @return			whether selection changed
	 */
	public final boolean setLineShown(Line line, boolean selected) {
		// Lines are keyed by id, so a second line with the same id is not added and returns false.
		if (selected) {
			if (lines.get(line.getId()) == null) {
				lines.put(line.getId(), line);
				repaint();
				return true;
			}
			return false;
		}
		else {
			if (lines.get(line.getId()) != null) {
				lines.remove(line.getId());
				repaint();
				return true;
			}
			return false;
		}
	}


	/**
	 * Saves the whole chart as PNG file.
	 * @param filename		target file name
	 * @return				empty string on success, or an error message
	 */
	public final String exportPng(String filename) {
		BufferedImage picture = new BufferedImage(this.getWidth(),
		  this.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painting into the image runs the normal paint path, so the layout and labels in the file
		// match the screen.
		paint(picture.createGraphics());
		try {
			ImageIO.write(picture, "png", new File(filename));
		}
		catch (IOException e) {
			// Errors are returned as text, not thrown; the empty string means success.
			return "Error exporting " + filename;
		}
		return "";
	}

	/**
	 * paints the chart unless painting is already in progress
	 */
	@Override
	final public void paintComponent(Graphics g) {
		if (painting) return;
		// The flag stops nested repaints, because paintChart moves child components and changes
		// field text.
		painting = true;
		try {
			super.paintComponent(g);
			if (g instanceof Graphics2D) paintChart((Graphics2D)g, null);
		}
		finally {
			painting = false;
		}
	}

	/**
	 * paints the whole chart
	 * @param g2d		if null, an SVG file will be created, else the chart painted
	 * @param filename	the name of the SVG file to be created
	 */
	final void paintChart(Graphics2D g2d, String filename) {
		boolean svgOutput;
		Element svgroot = null;
		// With a Graphics2D the chart goes to the screen or an image; with null it is built as an
		// SVG tree.
		if (g2d != null) {
			svgOutput = false;
			GraphDraw.setGraphics2dOutput(g2d, 1, false);
		}
		else {
			// SVG output needs a target file; without one nothing is drawn.
			if (filename == null) return;
			svgOutput = true;
			svgroot = new Element("svg", GraphDraw.SVGNS);
			svgroot.setAttribute("width", Integer.toString(this.getWidth()));
			svgroot.setAttribute("height", Integer.toString(this.getHeight()));
			GraphDraw.setSvgOutput(svgroot);
		}
		// lay out the axis controls
		Dimension d = this.getSize();
		Dimension minFieldSize = minField.getPreferredSize();
		Dimension cboxSize = axis.autoCheckBox.getPreferredSize();
		Insets ins = this.getInsets();
		// The plot runs from xx1 to xx2 and from yy1 to yy2; the space left and below it holds the
		// axis controls, labels and scroll bar.
		final int xx1 = ins.left + axis.getPreferredWidth();
		final int xx2 = d.width - ins.right - minFieldSize.width / 2;
		final int yy1 = ins.top + 20;
		final int yy2 = d.height - ins.bottom - 70;
		axis.minField.setBounds(xx1 - minFieldSize.width, yy2 - minFieldSize.height,
		minFieldSize.width, minFieldSize.height);
		axis.maxField.setBounds(xx1 - minFieldSize.width, yy1, minFieldSize.width,
		minFieldSize.height);
		axis.autoCheckBox.setBounds(xx1 - minFieldSize.width, d.height - cboxSize.height,
		cboxSize.width, cboxSize.height);
		axis.autoCheckBox.setVisible(true);
		axis.minField.setVisible(true);
		axis.maxField.setVisible(true);

		// The clip starts one pixel below the top so the frame's top edge stays visible.
		GraphDraw.setClipRect(xx1, yy1 + 1, xx2 - xx1, yy2 - yy1);
		GraphDraw.drawRect(xx1, yy1, xx2 - xx1, yy2 - yy1, Color.WHITE, Color.BLACK, 1);
		// The Swing controls are placed only for screen output; the SVG export keeps their last
		// position.
		if (!svgOutput) {
			minField.setBounds(xx1 - minFieldSize.width / 2, yy2 + 3,
			  minFieldSize.width, minFieldSize.height);
			maxField.setBounds(xx2 - minFieldSize.width / 2, yy2 + 3,
			  minFieldSize.width, minFieldSize.height);
			scrollBar.setBounds(xx1, yy2 + 25, xx2 - xx1,
			  scrollBar.getPreferredSize().height);
			gridCombo.setBounds((xx1 + xx2 - gridCombo.getPreferredSize().width) / 2,
			  d.height - gridCombo.getPreferredSize().height,
			  gridCombo.getPreferredSize().width, gridCombo.getPreferredSize().height);
		}
		double realMin, realMax;
		int startIndex, endIndex;
		double valPerPixel;
		Axis.GridModes gm;
		String itemText = (String)gridCombo.getSelectedItem();
		if (itemText.equals("auto")) {
			// automatic or manual setup?
			gm = Axis.GridModes.FLEXIBLE;
			minField.setEditable(false);
			maxField.setEditable(false);
			// Auto mode shows every point; valPerPixel maps the full range onto the plot width.
			startIndex = 0;
			endIndex = values.length - 1;
			realMin = values[0];
			realMax = values[endIndex];
			valPerPixel = (realMax - realMin) / (xx2 - xx1);
			scrollBar.setVisible(false);
			scrollBar.setEnabled(false);
		}
		else if (itemText.equals("man")) {
			// automatic or manual setup?
			gm = Axis.GridModes.FIX;
			minField.setEditable(true);
			maxField.setEditable(true);

			// Read out the maximum and minimum value.
			realMin = Axis.parseValue(minField.getText());
			realMax = Axis.parseValue(maxField.getText());
			// left curve end outside the image?
			if (realMin < values[0]) realMin = values[0];
			// right curve end outside the image?
			if (realMax > values[values.length - 1]) realMax = values[values.length - 1];
			// Manual bounds are snapped down to measuring points, e.g. values from 0 with step 0.5
			// and min 1.2 give index 2 and value 1.0.
			startIndex = (int)((realMin - values[0]) / step);
			endIndex = (int)((realMax - values[0]) / step);
			// interval lower than the distance between two measuring points?
			if (startIndex >= values.length - 1) startIndex = values.length - 2;
			if (endIndex >= values.length) endIndex = values.length - 1;
			// At least two points are always kept, so the span realMax - realMin is not zero.
			if (startIndex >= endIndex) endIndex = startIndex + 1;
			realMin = values[startIndex];
			realMax = values[endIndex];
			valPerPixel = (realMax - realMin) / (xx2 - xx1);
			// inactive scroll bar
			scrollBar.setVisible(false);
			scrollBar.setEnabled(false);
		}
		else {
			// zoom in % fit in
			gm = Axis.GridModes.FLEXIBLE;
			minField.setEditable(false);
			maxField.setEditable(false);
			double zoomFactor;
			// get the zoom factor
			if (itemText.endsWith("%"))
				zoomFactor = Axis.parseValue(itemText.substring(0, itemText.indexOf('%'))) / 100;
			else zoomFactor = Axis.parseValue(itemText) / 100;
			// 0 % not allowed
			if (zoomFactor < 0.000001) zoomFactor = 0.000001;
			// Zoom 100% gives one measuring point per pixel; 200% gives half a step per pixel.
			valPerPixel = step / zoomFactor;
			realMin = values[0];
			realMax = values[values.length - 1];
			// whole curve fits into the window?
			if (valPerPixel * (xx2 - xx1) > (realMax - realMin)) {
				valPerPixel = (realMax - realMin) / (xx2 - xx1);
				startIndex = 0;
				endIndex = values.length - 1;
				// Selecting index 0 fires the combo box listener, which asks for another repaint.
				gridCombo.setSelectedIndex(0);
				// inactive scroll bar
				scrollBar.setVisible(false);
				scrollBar.setEnabled(false);
			}
			else {
				// active scroll bar
				scrollBar.setVisible(true);
				scrollBar.setEnabled(true);
				// start at the scroll bar position
				realMin = values[scrollBar.getValue()];
				realMax = realMin + valPerPixel * (xx2 - xx1);
				// right curve end outside the image?
				if (realMax > values[values.length - 1]) {
					realMax = values[values.length - 1];
					// Scrolled past the end: the window is moved back so the last point sits at
					// the right edge.
					realMin = realMax - valPerPixel * (xx2 - xx1);
				}
				startIndex = (int)((realMin - values[0]) / step);
				endIndex = (int)((realMax - values[0]) / step);
				// left curve end outside the image?
				if (startIndex < 0) startIndex = 0;
				if (endIndex < 0) endIndex = 0;
				// interval lower than the distance between two measuring points?
				if (startIndex >= values.length - 1) startIndex = values.length - 2;
				if (endIndex >= values.length) endIndex = values.length - 1;
				if (startIndex >= endIndex) endIndex = startIndex + 1;
				realMin = values[startIndex];
				realMax = values[endIndex];
				valPerPixel = (realMax - realMin) / (xx2 - xx1);
				// The scroll bar is set to the snapped window, so its thumb covers endIndex -
				// startIndex points.
				scrollBar.setValue(startIndex);
				scrollBar.setVisibleAmount(endIndex - startIndex);
			}
		}

		// format min field value
		if (realMin < 10000) minField.setText(shortFormat.format(realMin));
		else minField.setText(longFormat.format(realMin));
		// format max field value
		if (realMax < 10000) maxField.setText(shortFormat.format(realMax));
		else maxField.setText(longFormat.format(realMax));

		// calculate vertical grid lines
		double[] gridX = Axis.calculateGridLines(realMin, realMax, (xx2 - xx1) / 60, gm);
		// The outer grid positions are forced to the exact interval ends so they line up with the
		// plot borders.
		gridX[0] = realMin;
		gridX[gridX.length - 1] = realMax;
		// calculate horizontal grid lines
		axis.updateGridLines(startIndex, endIndex, yy2 - yy1);

		// if enough grid lines: display value axis
		if (axis.gridLines.length >= 2) {
			// Vertical scale in pixels per axis unit, taken from the first and last horizontal
			// grid lines.
			double pixelPerValue = (yy2 - yy1) / (axis.gridLines[axis.gridLines.length - 1]
			  - axis.gridLines[0]);
			double pixelSpacing;
			// The spacing is taken from the second gap, because the first gap may be shorter than
			// the rest.
			if (axis.gridLines.length >= 3)
				pixelSpacing = pixelPerValue * (axis.gridLines[2] - axis.gridLines[1]);
			else pixelSpacing = pixelPerValue * (axis.gridLines[1] - axis.gridLines[0]);
			double pixelLast = pixelPerValue * (axis.gridLines[axis.gridLines.length - 1]
			  - axis.gridLines[axis.gridLines.length - 2]);
			for (int i = 0; i < axis.gridLines.length; i++) {
				int posY;
				// Inner lines are placed down from the top, one pixelLast gap then equal
				// pixelSpacing gaps, so rounding stays within the frame.
				if (i == 0) posY = yy2;
				else if (i == axis.gridLines.length - 1) posY = yy1;
				else posY = yy1 + (int)(pixelLast + (axis.gridLines.length - i - 2)
				  * pixelSpacing);
				if (i == 0 || i == axis.gridLines.length - 1) {
					GraphDraw.drawLine(xx1, posY, xx2, posY, Color.DARK_GRAY, 1);
					// On screen the border lines get no labels, since the min/max fields sit
					// there.
					if (!svgOutput) continue;
				}
				else {
					GraphDraw.drawLine(xx1, posY, xx2, posY,
					  GraphDraw.brighter(Color.BLACK), 1);
				}
				GraphDraw.drawText(shortFormat.format(axis.gridLines[i]), xx1 - 3,
				  posY - 5, Color.BLACK, GraphDraw.TextAlign.RIGHT, 11);
			}
			// display unit
			GraphDraw.drawText("v [km/h]", xx1 - 3, yy1 - 14, Color.BLACK,
			  GraphDraw.TextAlign.RIGHT, 11);
		}

		// draw vertical grid lines
		for (int i = svgOutput? 0: 1; i < gridX.length - (svgOutput? 0: 1); i++) {
			int posX = xx1 + (int)((gridX[i] - gridX[0]) / valPerPixel);
			GraphDraw.drawLine(posX, yy1, posX, yy2, Color.GRAY, 1);
			String text;
			if (gridX[i] < 10000) text = shortFormat.format(gridX[i]);
			else text = longFormat.format(gridX[i]);
			GraphDraw.drawText(text, posX, yy2 + 3, Color.BLACK,
			  GraphDraw.TextAlign.CENTER, 11);
		}

		// two legend columns if there are line ids below 20 and from 20 on
		boolean useTwoColumns = !lines.isEmpty() && (Integer)lines.firstKey() < 20
		  && (Integer)lines.lastKey() >= 20;
		int legendRowY;
		if (useTwoColumns) {
			// Each legend row is 16 pixels tall (<< 4); two columns need half as many rows.
			legendRowY = yy2 - ((lines.size() / 2) << 4);
			// draw bounding box for the color legend
			GraphDraw.drawRect(xx1 + 10, legendRowY - 10, 280,
			  ((lines.size() / 2) << 4) + 4, Color.WHITE, Color.GRAY, 1);
		}
		else {
			legendRowY = yy2 - (lines.size() << 4);
			// draw bounding box for the color legend
			GraphDraw.drawRect(xx1 + 10, legendRowY - 10, 140,
			  (lines.size() << 4) + 4, Color.WHITE, Color.GRAY, 1);
		}
		// for all curves
		for (Object o: lines.values()) {
			Line line = (Line)o;

			// display curve
			GraphDraw.drawPolyline(values, line.getData(), startIndex, endIndex,
			  axis.gridLines[0], (xx2 - xx1) / (realMax - realMin),
			  -(yy2 - yy1) / (axis.gridLines[axis.gridLines.length - 1] - axis.gridLines[0]),
			  xx1, yy2, line.getColor(), 1, line.getLineStroke());

			// display color legend
			int xOffset = 0;
			int yOffset = 0;
			// Lines with id 20 or more go to the right column, moved up by half the row count.
			if (useTwoColumns && line.getId() >= 20) {
				xOffset = 140;
				yOffset = -16 * (lines.size() / 2);
			}
			GraphDraw.drawLine(xx1 + 20 + xOffset, legendRowY + yOffset,
			  xx1 + 80 + xOffset, legendRowY + yOffset, line.getColor(), line.getLineStroke());
			GraphDraw.drawText(line.getName(), xx1 + 90 + xOffset, legendRowY - 6 + yOffset,
			  Color.BLACK, GraphDraw.TextAlign.LEFT, 11);
			legendRowY += 16;
		}
		// create an SVG file?
		if (svgOutput) {
			Document doc = new Document(svgroot);
			doc.setDocType(new DocType("svg", "-//W3C//DTD SVG 1.1//EN",
			  "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd"));
			try {
				FileOutputStream fos = new FileOutputStream(filename);
				// Raw format keeps text as it is, with two-space indentation added.
				Format format = Format.getRawFormat();
				format.setIndent("  ");
				XMLOutputter xo = new XMLOutputter(format);
				xo.output(doc, fos);
				fos.flush();
				fos.close();
			}
			catch (IOException e) {
				// SVG write errors go to the status bar instead of being thrown.
				MainWindow.setStatusText(e.toString());
			}
		}
	}
}
