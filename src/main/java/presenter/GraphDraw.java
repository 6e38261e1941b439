package presenter;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import org.jdom2.Element;
import org.jdom2.Namespace;

import view.MainWindow;

/**
 * Graphics facade that can render on a {@link Graphics2D} or into an SVG {@link Element} tree.
 * <p>
 * The class provides helpers for drawing text, shapes, lines, arrows, clipping regions and
 * polylines.
 */
public final class GraphDraw {

	// logic constants
	public static final Color LightGreen;
	public static final Color LightRed;

	// graphical constants
	public static final Namespace SVGNS = Namespace.getNamespace("http://www.w3.org/2000/svg");
	public static final int stateRadius = 28;

	private static final RenderingHints renderingHints;
	private static final Graphics canvasGraphics;
	private static final Font font9, font9Half, font10, font11, font12;

	private static Graphics2D graphics2dOutput = null;
	private static Element svgOutput = null;

	// only used when drawing on a Graphics2D, not for SVG output
	private static Rectangle clipRect = null;

	static {	
		// Created first so the palette is filled before LightGreen and LightRed read it below.
		new ColorPalette();

		Font displayFont;
		
		try {
			 // On a load failure a plain 10 pt sans-serif font is used and the error is shown in
			 // the status text.
			 displayFont = Font.createFont(Font.PLAIN, GraphDraw.class.getResourceAsStream("/view/resources/displayfont.ttf"));
		} catch (FontFormatException ex) {
			MainWindow.setStatusText(ex.toString());
			displayFont = new Font("Sans_Serif", Font.PLAIN, 10);
		} catch (IOException ex) {
			MainWindow.setStatusText(ex.toString());
			displayFont = new Font("Sans_Serif", Font.PLAIN, 10);		    	  
		}

		font9 = displayFont.deriveFont(9f);
		font9Half = displayFont.deriveFont(9.5f);
		font10 = displayFont.deriveFont(10f);
		font11 = displayFont.deriveFont(11f);
		font12 = displayFont.deriveFont(12f);

		Map<RenderingHints.Key, Object> hints = new HashMap<>();
		hints.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		renderingHints = new RenderingHints(hints);

 		// A hidden frame gives a Graphics object for measuring text when no Graphics2D output is
 		// set.
 		Canvas canvas = new Canvas();
		JFrame frame = new JFrame();
		frame.add(canvas);
		frame.pack();
		frame.setVisible(false);

		canvasGraphics = canvas.getGraphics();
		
		if (canvasGraphics instanceof Graphics2D) {
			((Graphics2D) canvasGraphics).setRenderingHints(renderingHints);
		}

		// Taken from fixed palette slots, so the palette needs at least 13 colors.
		LightGreen = ColorPalette.colors[10];
		LightRed = ColorPalette.colors[12];
	}

	/**
	 * Enables Java 2D rendering mode and optionally applies a uniform scaling transform.
	 */
	public static void setGraphics2dOutput(Graphics2D g2d, double ratio, boolean setTransform) {
		// Only one backend is active at a time; setting this one clears the SVG target.
		graphics2dOutput = g2d;
		g2d.setRenderingHints(renderingHints);
		if (setTransform) {
			// The scale is applied on top of the current transform, so repeated calls on the same
			// Graphics2D compound it.
			graphics2dOutput.scale(ratio, ratio);
		}
		GraphDraw.svgOutput = null;
	}

	/**
	 * Enables SVG fragment mode.
	 */
	public static void setSvgOutput(Element svg) {
		GraphDraw.graphics2dOutput = null;
		GraphDraw.svgOutput = svg;
	}


	/**
	 * Returns the palette color at the given index or the first palette color when the index is invalid.
	 */
	public static Color getColor(int colorIdx) {
		// Out-of-range indices fall back to the first palette color instead of throwing.
		if (colorIdx >= 0 && colorIdx < ColorPalette.count()) {
			return ColorPalette.colors[colorIdx];
		} else {
			return ColorPalette.colors[0];
		}
	}

	/**
	 * Resolves a color back to its palette index, or returns {@code -1} when it is not in the palette.
	 */
	public static int getColorIdx(Color color) {
		if (color == null) { return -1; }
		
		for (int i = 0; i < ColorPalette.count(); i++ ) {
			// Only RGB and alpha are compared, so equal-valued Color instances match.
			if (ColorPalette.colors[i].getRGB() == color.getRGB()) {
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * Computes the photographic complement of a color.
	 */
	public static Color getInvertedColor(Color color) {
		return new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());		
	}
	
	/**
	 * Lightens a color toward white and reduces its alpha to {@code 50%}.
	 */
	public static Color brighter(Color color) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		// Averages each channel with 255, e.g. red 100 becomes 177, and sets alpha to 127.
		return new Color((r+255)/2, (g+255)/2, (b+255)/2, 127);

	}
	
	/** Measures the width of the widest line of a piece of text in pixels. */
	public static int getTextWidth(String text, float fontSize) {
		return measureTextWidth(text, fontForSize(fontSize));
	}


	/** Draws possibly multiline text and returns the number of lines actually rendered. */
	public static int drawMultilineText(String text, int x, int y, Color color, TextAlign align, float fontSize, int nofLines) {
		if (text == null)  { return 0; }
		if (text.isEmpty()) { return 0; }
		
		String[] strings = text.split("\n");
		
		if (nofLines > strings.length) {
			nofLines = strings.length;
		}
		
		// Moves y from the top of the text box to the baseline, about 0.8 of the font size below
		// it.
		y += (int) (0.8 * fontSize);
		
		if (graphics2dOutput != null) {
			graphics2dOutput.setColor(color);
			Font font = fontForSize(fontSize);
			graphics2dOutput.setFont(font);
			FontMetrics metrics = graphics2dOutput.getFontMetrics();
			
			for (int i = 0; i < nofLines; i++) {
				switch (align) {
				case LEFT:
					graphics2dOutput.drawString(strings[i], x, y + i * fontSize);
					break;
				case CENTER:
					graphics2dOutput.drawString(strings[i], x - metrics.stringWidth(strings[i])/2, y + i * fontSize);
					break;
				case RIGHT:
					graphics2dOutput.drawString(strings[i], x - metrics.stringWidth(strings[i]), y + i * fontSize);
					break;			
				}
			}
			
		} else if (svgOutput != null) {
			Element elem;

			for (int i = 0; i < nofLines; i++) {
				elem = new Element("text", SVGNS);
				elem.setAttribute("x", Integer.toString(x));
				elem.setAttribute("y", Float.toString(y + i * fontSize));
				elem.setAttribute("font-family", "sans-serif");
				elem.setAttribute("font-size", Float.toString(fontSize));
				switch (align) {
				case LEFT:
					elem.setAttribute("text-anchor", "start");
					break;
				case CENTER:
					elem.setAttribute("text-anchor", "middle");
					break;
				case RIGHT:
					elem.setAttribute("text-anchor", "end");
					break;
				}
				elem.setAttribute("fill", colorToHex(color));
				
				elem.setText(strings[i]);
				svgOutput.addContent(elem);
			}
		}
		
		return nofLines;
	}

	/**
	 * Draws multiline text after shrinking the font size so the text fits the available width and height.
	 */
	public static int drawMultilineText(String text, int x, int y, Color color, TextAlign align, float fontSize, int width, int height) {
		if (text == null)  { return 0; }
		if (text.isEmpty()) { return 0; }

		String[] strings = text.split("\n");
		
		int nofLines = strings.length;
		
		// determine correct fontsize
		double totalWidth = GraphDraw.getTextWidth(text, fontSize);
		float newFontSize = fontSize; 
		
		if (totalWidth > width) {
			// Scales the size down in proportion to the widest line, e.g. size 10 with width 80
			// and text width 100 gives 8.
			newFontSize = (int) Math.floor((fontSize * width) / totalWidth);
		}
		if ((nofLines * newFontSize) > height) {
			// Integer division, so the size is a whole number no larger than the height per line.
			newFontSize = height / nofLines;
		}
		drawMultilineText(text, x, y, color, align, newFontSize, nofLines);
		return nofLines;
	}

	/** Draws text with an offset and optional rotation around (x, y), returning the text width in pixels. */
	public static int drawText(String text, int x, int y, int dx, int dy, Color color, TextAlign align, float fontSize, double rotationAngle) {
		if (text == null)  { return 0; }
		if (text.isEmpty()) { return 0; }
		
		int yText = y + dy + (int) (0.8 * fontSize);
		
		if (graphics2dOutput != null) {
			graphics2dOutput.setColor(color);
			Font font = fontForSize(fontSize);
			graphics2dOutput.setFont(font);
			
			// The transform is saved so the rotation affects only this text and is undone below.
			AffineTransform origTransform = graphics2dOutput.getTransform();
			if (rotationAngle != 0) {
				AffineTransform transform = AffineTransform.getRotateInstance(rotationAngle, x, y);
				graphics2dOutput.transform(transform);		
			}
	
			
			int stringWidth = measureTextWidth(text, font);
			switch (align) {
			case LEFT:
				graphics2dOutput.drawString(text, x + dx, yText);
				break;
			case CENTER:
				graphics2dOutput.drawString(text, x + dx - stringWidth/2, yText);
				break;
			case RIGHT:
				graphics2dOutput.drawString(text, x + dx - stringWidth, yText);
				break;			
			}
			
			// reset transformations in case they were set
			graphics2dOutput.setTransform(origTransform);
			
			return stringWidth;
			
		} else if (svgOutput != null) {
			Element elem;

			elem = new Element("text", SVGNS);
			elem.setAttribute("x", Integer.toString(x + dx));
			elem.setAttribute("y", Integer.toString(yText));
			// rotate around the anchor point
			if (rotationAngle != 0) {
				// SVG rotate takes degrees, so the angle given in radians is converted here.
				elem.setAttribute("transform", "rotate(" + Double.toString(rotationAngle * 180.0 / Math.PI) + "," + Integer.toString(x) + "," + Integer.toString(y) + ")");
			}
			elem.setAttribute("font-family", "sans-serif");
			elem.setAttribute("font-size", Float.toString(fontSize));
			switch (align) {
			case LEFT:
				elem.setAttribute("text-anchor", "start");
				break;
			case CENTER:
				elem.setAttribute("text-anchor", "middle");
				break;
			case RIGHT:
				elem.setAttribute("text-anchor", "end");
				break;
			}
			elem.setAttribute("fill", colorToHex(color));
			
			elem.setText(text);
			svgOutput.addContent(elem);
			
			return GraphDraw.getTextWidth(text, fontSize);
		}
		
		return 0;
	}
	
	/** Draws text at the origin point aligned according to the requested anchor mode. */
	public static int drawText(String text, int x, int y, Color color, TextAlign align, float fontSize) {
		return drawText(text, x, y, 0, 0, color, align, fontSize, 0);
	}

	/** Draws an axis-aligned rectangle with optional fill and outline styling. */
	public static void drawRect(int x, int y, int width, int height, Color fillclr, Color drawclr, float linewidth) {
		if (graphics2dOutput != null) {
			if (fillclr != null) {
				graphics2dOutput.setColor(fillclr);
				graphics2dOutput.fillRect(x, y, width, height);
			}
			
			if (drawclr != null) {
				graphics2dOutput.setColor(drawclr);
				graphics2dOutput.setStroke(new BasicStroke(linewidth));
				graphics2dOutput.drawRect(x, y, width, height);
			}	
		} else if (svgOutput != null) {
			Element elem;
			elem = new Element("rect", SVGNS);
			elem.setAttribute("x", Integer.toString(x));
			elem.setAttribute("y", Integer.toString(y));
			elem.setAttribute("width", Integer.toString(width));
			elem.setAttribute("height", Integer.toString(height));
			if (fillclr == null) {
				elem.setAttribute("fill", "none");
			} else {
				elem.setAttribute("fill", colorToHex(fillclr));
			}
			if (drawclr != null) {				
				elem.setAttribute("stroke", colorToHex(drawclr));
				elem.setAttribute("stroke-width", Float.toString(linewidth));
			}
			svgOutput.addContent(elem);
			
		}
	}
	
	/** Draws an ellipse with optional fill and outline in SVG fragment or Java 2D mode. */
	public static void drawEllipse(int x, int y, int xr, int yr, Color fillclr, Color drawclr, float linewidth) {
		if (graphics2dOutput != null) {
			if (fillclr != null) {
				graphics2dOutput.setColor(fillclr);
				graphics2dOutput.fillOval(x- xr, y - yr, 2*xr, 2*yr);
			}
			
			if (drawclr != null) {
				graphics2dOutput.setColor(drawclr);
				graphics2dOutput.setStroke(new BasicStroke(linewidth));
				graphics2dOutput.drawOval(x - xr, y - yr, 2*xr, 2*yr);
			}
			
		} else if (svgOutput != null) {
			Element elem;
			elem = new Element("ellipse", SVGNS);
			elem.setAttribute("cx", Integer.toString(x));
			elem.setAttribute("cy", Integer.toString(y));
			elem.setAttribute("rx", Integer.toString(xr));
			elem.setAttribute("ry", Integer.toString(yr));
			if (fillclr == null) {
				elem.setAttribute("fill", "none");
			} else {
				elem.setAttribute("fill", colorToHex(fillclr));
			}
			if (drawclr != null) {				
				elem.setAttribute("stroke", colorToHex(drawclr));
				elem.setAttribute("stroke-width", Float.toString(linewidth));
			}
			svgOutput.addContent(elem);		
		}		
	}
	
	/** Draws a single line segment using a float stroke width. */
	public static void drawLine(int x0, int y0, int x1, int y1, Color color, float width) {
		drawMultiLines(new int[]{x0, x1}, new int[]{y0, y1}, color, new BasicStroke(width));
	}

	/** Draws a single line segment using a caller-provided stroke. */
	public static void drawLine(int x0, int y0, int x1, int y1, Color color, BasicStroke stroke) {
		drawMultiLines(new int[]{x0, x1}, new int[]{y0, y1}, color, stroke);
	}
	
	/** Draws a polyline with a float stroke width. */
	public static void drawMultiLines(int[] xPoints, int[] yPoints, Color color, float width) {
		drawMultiLines(xPoints, yPoints, color, new BasicStroke(width));
	}
	
	/** Draws a polyline using the supplied point arrays and stroke. */
	public static void drawMultiLines(int[] xPoints, int[] yPoints, Color color, BasicStroke stroke) {
		// Point arrays of different lengths are ignored without any output.
		if (xPoints.length != yPoints.length) { return; }
		if (graphics2dOutput != null) {
			graphics2dOutput.setColor(color);
			Stroke origStroke = graphics2dOutput.getStroke();
			graphics2dOutput.setStroke(stroke);
			// Fewer than two points draw nothing here, while the SVG branch still writes a
			// polyline.
			for (int i = 0; i < xPoints.length-1; i++) {
				graphics2dOutput.drawLine(xPoints[i], yPoints[i], xPoints[i+1], yPoints[i+1]);
			}
			graphics2dOutput.setStroke(origStroke);
		} else if (svgOutput != null) {
			Element elem;
			elem = new Element("polyline", SVGNS);
			StringBuilder sb = new StringBuilder(36*xPoints.length);
			for (int i = 0; i < xPoints.length; i++) {
				sb.append(xPoints[i]);
				sb.append(",");
				sb.append(yPoints[i]);
				sb.append(" ");
			}
			
			elem.setAttribute("points", sb.toString());
			elem.setAttribute("fill", "none");
			elem.setAttribute("stroke", colorToHex(color));
			// A null stroke falls back to a width of 1 in SVG; the Graphics2D branch has no such
			// fallback.
			if (stroke == null) {
				elem.setAttribute("style", "stroke-width:1;stroke-miterlimit:4");
			} else {
				elem.setAttribute("style", strokeToStyle(stroke));
			}
			svgOutput.addContent(elem);
		}
	}
	
	/**
	 * Draws a simple arrow with arrowheads on the source, target or both endpoints.
	 */
	public static void drawArrow(int xSrc, int ySrc, int xTgt, int yTgt, Color color, float width, ArrowDirections direction) {
		// A zero-length arrow divides by zero, so the direction and wing end points become NaN.
		double length = Math.hypot(xTgt - xSrc, yTgt - ySrc);
		double xDir = (xTgt - xSrc)/length;
		double yDir = (yTgt - ySrc)/length;

		// arrow head wings: 10 px long at 30deg to the line
		double xTan1 = xDir * 8.66 - yDir * 5.0;
		double yTan1 = xDir * 5.0 + yDir * 8.66;

		double xTan2 = xDir * 8.66 + yDir * 5.0;
		double yTan2 = xDir * -5.0 + yDir * 8.66;
		
		if (graphics2dOutput != null) {
			graphics2dOutput.setColor(color);			
			graphics2dOutput.setStroke(new BasicStroke(width));

			// draw main line
			graphics2dOutput.drawLine(xSrc, ySrc, xTgt, yTgt);

			if (direction == ArrowDirections.TGT || direction == ArrowDirections.BOTH) {
				graphics2dOutput.drawLine(xTgt, yTgt, (int)(xTgt - xTan1), (int)(yTgt - yTan1));
				graphics2dOutput.drawLine(xTgt, yTgt, (int)(xTgt - xTan2), (int)(yTgt - yTan2));				
			}

			if (direction == ArrowDirections.SRC || direction == ArrowDirections.BOTH) {
				// Source wings point forward along the line, target wings backward, so both heads
				// open away from the tips.
				graphics2dOutput.drawLine(xSrc, ySrc, (int)(xSrc + xTan1), (int)(ySrc + yTan1));
				graphics2dOutput.drawLine(xSrc, ySrc, (int)(xSrc + xTan2), (int)(ySrc + yTan2));				
			}
		} else if (svgOutput != null) {
			
			Element line;
			
			line = createLine(xSrc, ySrc, xTgt, yTgt, color, width);
			svgOutput.addContent(line);
			
			if (direction == ArrowDirections.SRC || direction == ArrowDirections.BOTH) {
				line = createLine(xSrc, ySrc, (int)(xSrc + xTan1), (int)(ySrc + yTan1), color, width);
				svgOutput.addContent(line);

				line = createLine(xSrc, ySrc, (int)(xSrc + xTan2), (int)(ySrc + yTan2), color, width);
				svgOutput.addContent(line);
			}
			if (direction == ArrowDirections.TGT || direction == ArrowDirections.BOTH) {
				line = createLine(xTgt, yTgt, (int)(xTgt - xTan1), (int)(yTgt - yTan1), color, width);
				svgOutput.addContent(line);

				line = createLine(xTgt, yTgt, (int)(xTgt - xTan2), (int)(yTgt - yTan2), color, width);
				svgOutput.addContent(line);
			}								

		}
	}
	
	/** Pushes a rectangular clipping area into the active rendering backend. */
	public static void setClipRect(int x, int y, int width, int height) {
		// In Graphics2D mode the rectangle is only stored and is applied later by drawPolyline.
		if (graphics2dOutput != null) {
			clipRect = new Rectangle(x, y, width, height);
		} else if (svgOutput != null) {
			Element defs = new Element("defs", SVGNS);
			Element clipPath = new Element("clipPath", SVGNS);
			// Each call adds another defs block with the same id "cp".
			clipPath.setAttribute("id", "cp");
			Element rect = new Element("rect", SVGNS);
			rect.setAttribute("x", Integer.toString(x));
			rect.setAttribute("y", Integer.toString(y));
			rect.setAttribute("width", Integer.toString(width));
			rect.setAttribute("height", Integer.toString(height));
			clipPath.addContent(rect);
			defs.addContent(clipPath);
			svgOutput.addContent(defs);			
		}
	}

	/**
	 * Draws a polyline from indexed sample points, clipping extreme values and stopping at the first {@code NaN}.
	 */
	public static void drawPolyline(double[] xPoints, double[] yPoints, int startIdx, int stopIdx, double yValueOffset, double xZoom,  double yZoom, int xOffset, int yOffset, Color color, int lineWidth, BasicStroke stroke) {
		if (stopIdx <= startIdx) { return; }

		// skip leading NaN values
		int idx0 = 0;
		// Advances past leading NaN samples; if every sample up to the array end is NaN, nothing
		// is drawn.
		while (Double.isNaN(yPoints[startIdx + idx0])) {
			idx0++;
			if (startIdx + idx0 >= yPoints.length) {
				return;
			}
		}
		
		// The x origin keeps the distance of the first real sample from the requested start, so
		// skipping NaNs does not shift the curve left.
		int xOrigin = xOffset + (int)(xZoom*(xPoints[startIdx + idx0] - xPoints[startIdx]));
		startIdx += idx0;
		if (startIdx >= stopIdx) { return; }
		
		if (graphics2dOutput != null) {
			int[] xPoly = new int[stopIdx - startIdx + 1];
			int[] yPoly = new int[stopIdx - startIdx + 1];
			
			// offset the polyline so its moved by half the line width up
			double halfLineNegOffset = -0.5 * (lineWidth-1);
			// find first NaN value or end index
			int pointIdx;
			for (pointIdx = startIdx; pointIdx <= stopIdx; pointIdx++) {	
				xPoly[pointIdx - startIdx] = (int)(xZoom*(xPoints[pointIdx] - xPoints[startIdx])) + xOrigin;
				if (Double.isNaN(yPoints[pointIdx])) {
					// found NaN, truncate the int arrays accordingly 
					int[] newXPoints = new int[pointIdx - startIdx];
					int[] newYPoints = new int[pointIdx - startIdx];
					
					for (int j = 0; j < newXPoints.length; j++) {
						newXPoints[j] = xPoly[j];
						newYPoints[j] = yPoly[j];
					}
					xPoly = newXPoints;
					yPoly = newYPoints;
					break;
				} else {
					// clip y values to +-10.000
					if (yPoints[pointIdx] == Double.NEGATIVE_INFINITY) {
						// Infinite samples go to the far edge in screen direction, so the sign of
						// yZoom decides which end; a zero yZoom maps them to 0.
						yPoly[pointIdx - startIdx] = -10000 * (int)Math.signum(yZoom);
					} else if (yPoints[pointIdx] == Double.POSITIVE_INFINITY) {
						yPoly[pointIdx - startIdx] = 10000 * (int)Math.signum(yZoom);
					} else {
						yPoly[pointIdx - startIdx] = (int)(yZoom*(yPoints[pointIdx] - yValueOffset) + halfLineNegOffset) + yOffset;
					}
					
					// Values are clamped to +-10000 so huge finite samples do not overflow the int
					// coordinates passed to drawPolyline.
					if (yPoly[pointIdx - startIdx] < -10000) {
						yPoly[pointIdx - startIdx] = -10000;
					}
					if (yPoly[pointIdx - startIdx] > 10000) {
						yPoly[pointIdx - startIdx] = 10000;
					}
				}
			}
			
			graphics2dOutput.setColor(color);
			Stroke origStroke = graphics2dOutput.getStroke();
			if (stroke != null) {
				graphics2dOutput.setStroke(stroke);
			}
			
			// The clip is taken from the last setClipRect call and cleared afterwards, so it only
			// affects polylines.
			graphics2dOutput.setClip(clipRect);
			
			// draw base array at exact position
			graphics2dOutput.drawPolyline(xPoly, yPoly, xPoly.length);
			
			// if line width is greater one, draw lines above until line width is reached
			for (int i = 2; i <= lineWidth; i++) {
				for (int j = 0; j < xPoly.length; j++) {
					yPoly[j] += 1;
				}
				
				graphics2dOutput.drawPolyline(xPoly, yPoly, xPoly.length);
			}

			graphics2dOutput.setClip(null);
			graphics2dOutput.setStroke(origStroke);
		} else if (svgOutput != null) {
			Element elem;
			elem = new Element("polyline", SVGNS);
			StringBuilder sb = new StringBuilder(36*(stopIdx - startIdx + 1));
			for (int i = startIdx; i <= stopIdx; i++) {
				sb.append(xZoom*(xPoints[i] - xPoints[startIdx]) + xOrigin);
				sb.append(",");
				// A NaN ends the SVG point list; the x value of that point has already been
				// appended without a y.
				if (Double.isNaN(yPoints[i])) {
					sb.append(" ");
					break;
				}
				double yVal = yZoom*(yPoints[i] - yValueOffset) + yOffset;
				if (Double.isInfinite(yVal)) {
					yVal = 10000 * Math.signum(yVal);
				}
				sb.append(yVal);
				sb.append(" ");
			}
			
			elem.setAttribute("points", sb.toString());
			elem.setAttribute("fill", "none");
			elem.setAttribute("stroke", colorToHex(color));
			if (stroke == null) {
				elem.setAttribute("style", "stroke-width:1;stroke-miterlimit:4");
			} else {
				elem.setAttribute("style", strokeToStyle(stroke));
			}
			// Refers to the clip path with id "cp" written by setClipRect, which has to be emitted
			// earlier in the same SVG tree.
			elem.setAttribute("clip-path", "url(#cp)");
			svgOutput.addContent(elem);
		}		
	}

	/**
	 * Converts a color to lowercase hexadecimal SVG form or returns {@code "null"} for missing colors.
	 */
	private static String colorToHex(Color color) {
		// Yields the literal text "null" for a missing color.
		if (color == null) { return "null"; }
		String r, g, b;
		r = Integer.toHexString(color.getRed());
		if (r.length() == 1) { r = "0"+r; }
		g = Integer.toHexString(color.getGreen());
		if (g.length() == 1) { g = "0"+g; }
		b = Integer.toHexString(color.getBlue());
		if (b.length() == 1) { b = "0"+b; }
		
		return "#" + r + g + b;
	}

	/** Returns the cached {@link Font} for the given size, or derives a new one for other sizes. */
	private static Font fontForSize(float fontSize) {
		// Exact float comparisons pick the cached fonts; any other size derives a new font on each
		// call.
		if (fontSize == 9f) {
			return font9;
		} else if (fontSize == 9.5f) {
			return font9Half;
		} else if (fontSize == 10f) {
			return font10;
		} else if (fontSize == 11f) {
			return font11;
		} else if (fontSize == 12f) {
			return font12;
		} else {
			return font10.deriveFont(fontSize);
		}
	}
	
	/** Measures the widest line of a possibly multiline string using the provided font. */
	private static int measureTextWidth(String text, Font font) {
		if (text == null)  { return 0; }
		if (text.isEmpty()) { return 0; }
		
		String[] strings = text.split("\n");
		FontMetrics metrics;
		
		// Uses the live output metrics when available, otherwise the hidden canvas metrics.
		if (graphics2dOutput == null) {
			metrics = canvasGraphics.getFontMetrics(font);
		} else {
			metrics = graphics2dOutput.getFontMetrics(font);
		}

		int width = 0;
		int temp;
		for (String string : strings) {
			temp = metrics.stringWidth(string);
			if (temp > width) {
				width = temp;
			}
		}
		return width;
	}

	/** Converts a {@link BasicStroke} configuration into the equivalent SVG {@code style} attribute. */
	private static String strokeToStyle(BasicStroke stroke) {
		String style = "";
		style += "stroke-width:" + Float.toString(stroke.getLineWidth()) + ";";
		style += "stroke-miterlimit:" + Float.toString(stroke.getMiterLimit()) + ";";
		float[] dashes;
		if ((dashes = stroke.getDashArray()) != null) {
			style += "stroke-dasharray:";
			for (int i = 0; i < dashes.length; i++) {
				if (i > 0) {
					style += ",";
				}
				style += Float.toString(dashes[i]);
			}
		}
		// The terminating semicolon is written even when there is no dash array.
		style += ";";
		style += "stroke-dashoffset:" + Float.toString(stroke.getDashPhase()) + ";";
		
		return style;
	}

	/** Creates a stroked SVG {@code line} element with the supplied geometry and color. */
	private static Element createLine(int xSrc, int ySrc, int xTgt, int yTgt, Color color, float width) {
		Element line;
		line = new Element("line", SVGNS);
		line.setAttribute("x1", Integer.toString(xSrc));
		line.setAttribute("y1", Integer.toString(ySrc));
		line.setAttribute("x2", Integer.toString(xTgt));
		line.setAttribute("y2", Integer.toString(yTgt));
		line.setAttribute("stroke", colorToHex(color));
		line.setAttribute("stroke-width", Float.toString(width));
		return line;
	}
		

	/** Horizontal alignment of a text relative to its anchor point. */
	public enum TextAlign {
		LEFT, CENTER, RIGHT
	}

	/** Ends of a line that carry an arrow head: source, target or both. */
	public enum ArrowDirections {
		SRC, TGT, BOTH
	}
}
