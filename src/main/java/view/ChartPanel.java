/*
 * Draws probability curves on a log scale against either k_dry or a_dry for the frame's selected
 * brake model, with one colored line per velocity series and one stroke style per visible model.
 * Two editable fields under the plot set the x-axis range. Pressing Enter in either field triggers
 * a repaint, and drawChart clamps the typed limits and writes them back. drawChart serves both
 * screen painting and SVG export by pointing the static GraphDraw output at a Graphics2D or an SVG
 * element before drawing. exportPng sends the same paint path into an image.
 */
package view;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.Conversions;

import org.jdom2.DocType;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import presenter.GraphDraw;
import presenter.GraphDraw.TextAlign;

final class ChartPanel extends JPanel {
    /**
     * Switches whenever drawChart changes view. The a_dry branch, finding DEFAULT_STATE, loads the
     * model bounds and sets CUSTOM_STATE. The k_dry branch, finding CUSTOM_STATE, loads the full
     * pValues range and resets to DEFAULT_STATE. So the first draw after a view change ignores the
     * field text left over from the other view.
     */
    private int state = ChartState.DEFAULT_STATE;
    
    /**
     * drawChart indexes this by velocity series number for both curves and legend, so ssCount must
     * not exceed these seven entries.
     */
    private java.awt.Color[] seriesColors = new java.awt.Color[] {
        java.awt.Color.BLACK,
        java.awt.Color.GRAY,
        java.awt.Color.RED,
        java.awt.Color.YELLOW,
        java.awt.Color.ORANGE,
        java.awt.Color.GREEN,
        java.awt.Color.BLUE
    };

    /**
     * Pixel space left of and below the plot, reserved for the y labels and for the x labels and
     * range fields.
     */
    private int margin = 40;

    // The fields used as lower and upper limits on the axis:
    private JTextField minField;
    private JTextField maxField;
    
    // First and last valid indices into the x-axis value table:
    private int firstIndex;
    private int lastIndex;
    
    /**
     * Stops a nested paintComponent call from drawing while a draw is already running. It is
     * cleared in finally, so an exception cannot leave painting blocked.
     */
    private boolean painting = false;

    /**
     * One listener shared by both range fields, so Enter in either field redraws and drawChart
     * re-reads both.
     */
    private RepaintActionListener listener = new RepaintActionListener(this);
    
    private FixTmMCkdryChartFrame frame;
    
    /**
     * The frame's pValues, relValueCount, selectedModel, bounds arrays and kdryFormat must already
     * be set, because the fields are filled from them here.
     */
    ChartPanel(FixTmMCkdryChartFrame frame)
    {
        super();
        this.frame = frame;
        
        // With no layout manager, drawChart positions the two fields itself with setBounds on
        // every screen draw.
        super.setLayout(null);

        this.minField = new JTextField("0.0", 5);
        this.minField.setHorizontalAlignment(JTextField.CENTER);
        this.minField.setEditable(true);
        this.minField.addActionListener(listener);
        super.add(this.minField);

        this.maxField = new JTextField("1.0", 5);
        this.maxField.setHorizontalAlignment(JTextField.CENTER);
        this.maxField.setEditable(true);
        this.maxField.addActionListener(listener);
        super.add(this.maxField);

        // Index of the last pValues entry used. drawChart's clamping subtracts one from it, so
        // relValueCount should be at least 2.
        this.lastIndex = frame.relValueCount - 1;
        this.firstIndex = 0;
        
        // Sets the initial field text to the range that the first drawChart in the current view
        // would use.
        if (this.frame.showKdryRadio.isSelected())
        {
            this.minField.setText(frame.kdryFormat.format(frame.pValues[this.firstIndex]));
            this.maxField.setText(frame.kdryFormat.format(frame.pValues[this.lastIndex]));
        }
        else
        {
            this.minField.setText(frame.kdryFormat.format(frame.lowerBounds[frame.selectedModel]));
            this.maxField.setText(frame.kdryFormat.format(frame.upperBounds[frame.selectedModel]));
        }
    }
    
    /**
     * Renders the panel at its current size into an RGB image and writes it as PNG. It returns an
     * empty string on success or an error message on IOException, so callers check for emptiness.
     */
    public final String exportPng(String filePath)
    {
        Graphics2D g2d;
        BufferedImage img = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);

        g2d = (Graphics2D)img.createGraphics();
        // paint rather than paintComponent, so the border and child components such as the range
        // fields appear in the image too.
        this.paint(g2d);
        
        try
        {
            File output = new File(filePath);
            ImageIO.write(img, "png", output);
        }
        catch (IOException e)
        {
            return "Error exporting " + filePath; 
        }
        
        return "";
    }

    @Override
    public final void paintComponent(Graphics g)
    {
        if (this.painting)
        {
            return;
        }
        this.painting = true;
        
        try
        {
            super.paintComponent(g);
            
            // Other Graphics types get only the cleared background.
            if (g instanceof Graphics2D)
            {
                Graphics2D g2d = (Graphics2D)g;
                this.drawChart(g2d, null);
            }
        }
        finally
        {
            this.painting = false;
        }
    }
    
    /**
     * Draws to g2d when it is given, otherwise to an SVG file at filePath, otherwise does nothing.
     * All drawing goes through the static GraphDraw output chosen here, so no other output may be
     * set while this runs.
     */
    final void drawChart(Graphics2D g2d, String filePath)
    {
        Element svgElement = null;
        boolean isSvg = false;
        
        if (g2d != null)
        {
            GraphDraw.setGraphics2dOutput(g2d, 1.0, false);
        }
        else if (filePath != null)
        {
            isSvg = true;
            // The SVG canvas takes the panel's current pixel size, so the file matches the
            // on-screen layout.
            svgElement = new Element("svg", GraphDraw.SVGNS);
            svgElement.setAttribute("width", String.valueOf(this.getWidth()));
            svgElement.setAttribute("height", String.valueOf(this.getHeight()));
            GraphDraw.setSvgOutput(svgElement);
        }
        else
        {
            return;
        }
        
        Dimension dim = this.getSize();
        Dimension fieldDim = minField.getPreferredSize();
        Insets insets = this.getInsets();
        int left = insets.left + margin;
        // Stops half a field width short of the edge, so the max field, centred on the right edge,
        // stays inside the panel.
        int right = dim.width - insets.right - fieldDim.width / 2;
        // The 24 pixels above the plot hold the p_acc title.
        int top = insets.top + 24;
        int bottom = dim.height - insets.bottom - margin;
        // The clip reaches one pixel beyond the top and bottom, so the border lines there are not
        // cut off.
        GraphDraw.setClipRect(left, top - 1, right - left, bottom - top + 2);

        // Draw border:
        GraphDraw.drawRect(left, top, right - left, bottom - top, java.awt.Color.WHITE, java.awt.Color.BLACK, 1.0F);
        
        int i, j;
        // The fields are Swing components and exist only on screen; the SVG gets only the drawn
        // tick labels.
        if (!isSvg)
        {
            // Place text fields below the chart:
            this.minField.setBounds(left - fieldDim.width / 2, bottom + 3, fieldDim.width, fieldDim.height);
            this.maxField.setBounds(right - fieldDim.width / 2, bottom + 3, fieldDim.width, fieldDim.height);
        }
        
        double calcMultiplier = 0;
        
        // Index ranges into the data tables, set only by the branch that runs. The vIdx arrays
        // hold one range per velocity series.
        int pIdx0 = 0, pIdx1 = 0;
        int[] vIdx0 = new int[frame.ssCount];
        int[] vIdx1 = new int[frame.ssCount];

        double minValue, maxValue;
        double minInput, maxInput;
        
        if (this.frame.showKdryRadio.isSelected())
        {
            // CUSTOM_STATE means the last draw was in a_dry view, so the field text holds a_dry
            // values and is replaced by the full k_dry range.
            if (this.state == ChartState.CUSTOM_STATE)
            {
                minInput = frame.pValues[this.firstIndex];
                maxInput = frame.pValues[this.lastIndex];
                this.state = ChartState.DEFAULT_STATE;
            }
            else
            {
                minInput = Conversions.string2double(minField.getText(), frame.pValues[this.firstIndex]);
                maxInput = Conversions.string2double(maxField.getText(), frame.pValues[this.lastIndex]);
            }
            
            // Typed limits are first clamped to the ends of pValues before being turned into
            // indices.
            if (minInput < frame.pValues[this.firstIndex])
            {
                minInput = frame.pValues[this.firstIndex];
            }
            
            if (maxInput > frame.pValues[this.lastIndex])
            {
                maxInput = frame.pValues[this.lastIndex];
            }
            
            // Converts k_dry limits to pValues indices by multiplying by relMultiplier and
            // truncating; with relMultiplier 100, a minimum of 0.235 gives index 23.
            pIdx0 = (int)(minInput * frame.relMultiplier);
            pIdx1 = (int)(maxInput * frame.relMultiplier);

            // Check that lowerLimit is within bounds:
            if (pIdx0 >= this.lastIndex)
            {
                pIdx0 = this.lastIndex - 1;
            }

            // Check that lowerLimit < upperLimit:
            if (pIdx0 >= pIdx1)
            {
                pIdx1 = pIdx0 + 1;
            }
            
            // Check that upperLimit is within bounds:
            if (pIdx1 > this.lastIndex)
            {
                pIdx1 = this.lastIndex;
            }

            // The clamp order keeps pIdx0 < pIdx1 <= lastIndex; for example, lastIndex 100 with
            // raw indices 150 and 120 ends as 99 and 100. The limits then snap to table entries,
            // so the fields show tabulated values, not the typed ones.
            minValue = frame.pValues[pIdx0];
            maxValue = frame.pValues[pIdx1];
            // Data units per pixel, used below to turn axis values into x offsets.
            calcMultiplier = (maxValue - minValue) / (right - left);
            
            this.minField.setText(frame.kdryFormat.format(minValue));
            this.maxField.setText(frame.kdryFormat.format(maxValue));
            
            double[] xAxisValues = Axis.calculateGridLines(minValue, maxValue, (right - left) / 50, Axis.GridModes.FLEXIBLE);
            // First and last grid lines sit exactly on the chart edges:
            xAxisValues[0] = minValue;
            xAxisValues[xAxisValues.length - 1] = maxValue;
            
            // Vertical grid lines and x-axis labels:
            for (i = 0; i < xAxisValues.length; i++)
            {
                // For min 0.2, max 0.6 and a 400-pixel plot, calcMultiplier is 0.001, so the value
                // 0.4 lands 200 pixels right of left.
                int x0 = left + (int)((xAxisValues[i] - xAxisValues[0]) / calcMultiplier);

                GraphDraw.drawLine(x0, top, x0, bottom, java.awt.Color.DARK_GRAY, 1.0F);
                GraphDraw.drawText(frame.kdryFormat.format(xAxisValues[i]), x0, bottom + 3, java.awt.Color.BLACK, TextAlign.CENTER, 11.0F);
            }
            
            // The axis title is right-aligned at the panel's right edge, below the tick labels.
            GraphDraw.drawText("k_dry", dim.width - insets.right - 1, bottom + 25, java.awt.Color.BLACK, TextAlign.RIGHT, 11.0F);
        }
        else
        {
            // DEFAULT_STATE means the last draw was in k_dry view, or none has happened yet, so
            // the model bounds replace the field text.
            if (this.state == ChartState.DEFAULT_STATE)
            {
                minValue = frame.lowerBounds[frame.selectedModel];
                maxValue = frame.upperBounds[frame.selectedModel];
                this.state = ChartState.CUSTOM_STATE;
            }
            else
            {
                minValue = Conversions.string2double(minField.getText(), frame.lowerBounds[frame.selectedModel]);
                maxValue = Conversions.string2double(maxField.getText(), frame.upperBounds[frame.selectedModel]);
            }
            
            if (minValue < frame.lowerBounds[frame.selectedModel])
            {
                minValue = frame.lowerBounds[frame.selectedModel];
            }
            
            if (maxValue > frame.upperBounds[frame.selectedModel])
            {
                maxValue = frame.upperBounds[frame.selectedModel];
            }
            
            // An inverted or empty range resets both ends to the model bounds rather than moving
            // just one.
            if (minValue >= maxValue)
            {
                minValue = frame.lowerBounds[frame.selectedModel];
                maxValue = frame.upperBounds[frame.selectedModel];
            }
            
            for (i = 0; i < frame.ssCount; i++)
            {
                // The step between the first two a_dry samples of series i. Dividing a limit by it
                // and rounding gives a sample index: step 0.05 and minimum 0.12 give round(2.4) =
                // 2.
                double sample = frame.kdryValues[frame.selectedModel][i][1] - frame.kdryValues[frame.selectedModel][i][0];
                vIdx0[i] = (int)Math.round(minValue / sample);
                vIdx1[i] = (int)Math.round(maxValue / sample);

                // Check that lowerLimit is within bounds:
                if (vIdx0[i] >= frame.relValueCount - 1)
                {
                    // Same clamp order as the k_dry branch, applied per series, with relValueCount
                    // - 1 as the last valid index.
                    vIdx0[i] = frame.relValueCount - 2;
                }

                // Check that lowerLimit < upperLimit:
                if (vIdx0[i] >= vIdx1[i])
                {
                    vIdx1[i] = vIdx0[i] + 1;
                }

                // Check that upperLimit is within bounds:
                if (vIdx1[i] >= frame.relValueCount)
                {
                    vIdx1[i] = frame.relValueCount - 1;
                }
            }

            // Unlike the k_dry branch, this keeps the typed min and max as given unless min is not
            // below max, in which case the model bounds are used.
            calcMultiplier = (maxValue - minValue) / (right - left);
            this.minField.setText(frame.kdryFormat.format(minValue));
            this.maxField.setText(frame.kdryFormat.format(maxValue));

            double[] xAxisValues = Axis.calculateGridLines(minValue, maxValue, (right - left) / 50, Axis.GridModes.FLEXIBLE);
            // First and last grid lines sit exactly on the chart edges:
            xAxisValues[0] = minValue;
            xAxisValues[xAxisValues.length - 1] = maxValue;
            
            // Vertical grid lines and x-axis labels:
            for (i = 0; i < xAxisValues.length; i++)
            {
                int x0 = left + (int)((xAxisValues[i] - xAxisValues[0]) / calcMultiplier);

                GraphDraw.drawLine(x0, top, x0, bottom, java.awt.Color.DARK_GRAY, 1.0F);
                GraphDraw.drawText(frame.kdryFormat.format(xAxisValues[i]), x0, bottom + 3, java.awt.Color.BLACK, TextAlign.CENTER, 11.0F);
            }
            
            // a_dry title with the unit written using a superscript two.
            GraphDraw.drawText("a_dry [m/s\u00b2]", dim.width - insets.right - 1, bottom + 25, java.awt.Color.BLACK, TextAlign.RIGHT, 11.0F);
        }
        
        // Horizontal grid lines and y-axis labels:
        double[] yAxisValues = new double[] {
            1e-10, 1e-9, 1e-8, 1e-7, 1e-6, 1e-5, 1e-4, 1e-3, 1e-2, 1e-1, 1e0
            };
        
        // Eleven decades from 1e-10 to 1, evenly spaced in pixels, which makes the y axis
        // logarithmic.
        for (i = 0; i < yAxisValues.length; i++)
        {
            // Uses integer pixel math; for a 300-pixel plot height, i = 5 lands 150 pixels above
            // bottom.
            int y0 = bottom - (i * (bottom - top)) / (yAxisValues.length - 1);

            // The bottom and top lines are drawn dark gray; the inner lines use GraphDraw's
            // brighter shade of black.
            if (i == 0)
            {
                GraphDraw.drawLine(left, y0, right, y0, java.awt.Color.DARK_GRAY, 1.0F);
            }
            else if (i == yAxisValues.length - 1)
            {
                GraphDraw.drawLine(left, y0, right, y0, java.awt.Color.DARK_GRAY, 1.0F);
            }
            else
            {
                GraphDraw.drawLine(left, y0, right, y0, GraphDraw.brighter(java.awt.Color.BLACK), 1.0F);
            }
            GraphDraw.drawText(frame.scientificFormat.format(yAxisValues[i]), left - 3, y0 - 5, java.awt.Color.BLACK, TextAlign.RIGHT, 11.0F);
        }
        
        // The y-axis title sits at the far left, in the band above the plot.
        GraphDraw.drawText("p_acc", 2, top - 14, java.awt.Color.BLACK, TextAlign.LEFT, 11.0F);
        
        // The model index label appears only in SVG exports, and a negative selectedModel
        // suppresses it.
        if (isSvg && frame.selectedModel >= 0)
        {
            GraphDraw.drawText("Brake model index: " + Integer.toString(frame.selectedModel), left + 10, top + 3, java.awt.Color.BLACK, TextAlign.LEFT, 10.0F);
        }
        
        // Series legend:
        for (i = 0; i < frame.ssCount; i++)
        {
            // Legend rows are 12 pixels apart. Each row shows a short line in the series color and
            // the label v followed by the series index.
            GraphDraw.drawLine(left + 10, top + 20 + 12 * i, left + 40, top + 20 + 12 * i, this.seriesColors[i], 1.0F);
            GraphDraw.drawText("v" + Integer.toString(i), left + 44, top + 15 + 12 * i, java.awt.Color.BLACK, TextAlign.LEFT, 10.0F);
        }
        
        // Draw the assessed accelerations p_acc:
        BasicStroke bs = frame.solidStroke;
        double y0;
        
        for (Integer modelIndex : frame.visibleSeries)
        {
            int modelIdx = modelIndex;
            
            // Indexed by brake model, velocity series and x-axis point:
            double[][][] probs = frame.logProbabilities.get(modelIdx);
            double[] kdryModel;
            double[] probsModel;
            
            for (j = 0; j < frame.ssCount; j++)
            {
                if (frame.showKdryRadio.isSelected())
                {
                    double[] kdry = frame.pValues;
                    // Takes the selected brake model's curve for series j from this visible
                    // entry's table.
                    probsModel = probs[frame.selectedModel][j];
                    // log10 of 1e-10 is -10, the value at the bottom edge. The y scale passed next
                    // spreads the ten decades over the plot height and is negated because pixel y
                    // grows downward.
                    y0 = Math.log10(yAxisValues[0]);

                    // The x scale is pixels per data unit, the inverse of calcMultiplier. pIdx0
                    // and pIdx1 bound the index range handed over.
                    GraphDraw.drawPolyline(kdry, probsModel, pIdx0, pIdx1, y0, (right - left) / (maxValue - minValue), -(bottom - top) / (Math.log10(yAxisValues[yAxisValues.length - 1]) - Math.log10(yAxisValues[0])),
                                           left, bottom, this.seriesColors[j], 1, bs);
                }
                else
                {
                    // In a_dry view, each series has its own x samples and its own index range
                    // from vIdx0 and vIdx1.
                    kdryModel = frame.kdryValues[frame.selectedModel][j];
                    probsModel = probs[frame.selectedModel][j];
                    y0 = Math.log10(yAxisValues[0]);

                    GraphDraw.drawPolyline(kdryModel, probsModel, vIdx0[j], vIdx1[j], y0, (right - left) / (maxValue - minValue), -(bottom - top) / (Math.log10(yAxisValues[yAxisValues.length - 1]) - Math.log10(yAxisValues[0])),
                                           left, bottom, this.seriesColors[j], 1, bs);
                }
            }
        
            bs = frame.dashedStroke;
        }
        
        if (isSvg)
        {
            // Wraps the SVG element in a JDOM document with the SVG 1.1 doctype before writing.
            Document doc = new Document(svgElement);
            
            DocType dType = new DocType("svg", "-//W3C//DTD SVG 1.1//EN", "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd");
            doc.setDocType(dType);
        
            try
            {
                FileOutputStream f = new FileOutputStream(filePath);
                // Raw format leaves text whitespace as is; the two-space indent is then set on it.
                Format form = Format.getRawFormat();
                form.setIndent("  ");
                XMLOutputter serializer = new XMLOutputter(form);
                serializer.output(doc, f);
                f.flush();
                f.close();
            }
            catch (IOException e)
            {
                // Write failures are logged to TextOutput as Error entries and are not thrown to
                // drawChart's caller.
                TextOutput.addText(e.toString(), TextOutput.TextCategories.Error);
            }
        }
    }
}
