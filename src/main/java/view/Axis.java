package view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * A chart axis with its range controls; only linear scales produce grid lines.
 */
public class Axis {

    /**
     * Minimum width of a grid cell in pixels.
     */
    public final static int minPixelPerGrid = 20;

    // common strokes
    public final static BasicStroke
            basic = new BasicStroke(1.0f),                        // solid
            dashed = new BasicStroke(                            // dashed
            1.0f,                    // width
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            10.0f,                    // miter limit
            new float[]{10.0f, 10.0f},    // dashes
            0.0f);                    // dash phase

    // maps the plot parameters to their sides
    public static final Map ParamSides = new TreeMap();

    static {
        // Every plot parameter is drawn on the left by default.
        ParamSides.put(Parameters.DEFAULT, Sides.Left);
    }

    private static DecimalFormat scientificFormat = new DecimalFormat();
    private static DecimalFormat plainFormat = new DecimalFormat();

    static {
        // A dot is always the decimal separator, whatever the locale, so entered and shown values
        // read the same way Double.valueOf parses them.
        scientificFormat.applyPattern("0.000E00");
        // Plain format shows at least one fraction digit and at most nine, for example 2 as "2.0".
        plainFormat.applyPattern("########0.0########");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        scientificFormat.setDecimalFormatSymbols(dfs);
        plainFormat.setDecimalFormatSymbols(dfs);
    }

    ChartPanel2 panel;

    private Parameters parameters = Parameters.DEFAULT;
    // scale type of this axis
    private ScaleTypes scaleType;
    // side on which the numbers are displayed
    private Sides side = Sides.Left;
    JTextField minField;
    JTextField maxField;
    JCheckBox autoCheckBox;

    private double[] gridValues;
    private double minValue;
    private double maxValue;

    double[] gridLines;            // positions of the grid lines
    private Color color;
    private BasicStroke stroke;
    private String title;

    /**
     * One listener recomputes the chart for the checkbox and both range fields.
     */
    private AxisRepaintListener listener = new AxisRepaintListener(this);

    /**
     * Creates an axis and adds its range controls to the panel.
     *
     * @param title     title of the axis
     * @param side      side on which the numbers are displayed
     * @param scaleType scale type of the axis
     * @param min       not used
     * @param max       maximum value used for the automatic grid
     * @param panel     panel that receives the range controls
     */
    Axis(String title, Sides side, ScaleTypes scaleType, double min, double max, ChartPanel2 panel) {
        this.title = title;
        this.panel = panel;
        this.side = side;
        this.scaleType = scaleType;
        this.gridValues = null;
        this.color = null;
        this.stroke = null;
        // The automatic range always starts at zero; the min argument is ignored.
        this.minValue = 0.0d;
        this.maxValue = max;
        // construct the components for automatic or manual grid layout
        this.autoCheckBox = new JCheckBox("auto", true);
        // The checkbox and fields are added to the panel in order checkbox, minimum, maximum.
        autoCheckBox.addActionListener(this.listener);
        panel.add(autoCheckBox);
        this.minField = new JTextField("0.0", 7);
        this.minField.setHorizontalAlignment(JTextField.RIGHT);
        this.minField.addActionListener(this.listener);
        panel.add(minField);
        this.maxField = new JTextField("1.0", 7);
        this.maxField.setHorizontalAlignment(JTextField.RIGHT);
        this.maxField.addActionListener(this.listener);
        panel.add(maxField);
    }

    /**
     * get the preferred width of the minimum and maximum text fields
     *
     * @return the preferred width, or 0 without a panel
     */
    final int getPreferredWidth() {
        if (this.panel == null) {
            return 0;
        }
        int width = minField.getPreferredSize().width;
        return width;
    }

    /**
     * Recomputes the grid lines from the automatic or the entered range and shows the resulting range in the text
     * fields.
     */
    final void updateGridLines(int x, int y, int w) {
        if (this.panel == null) {
            this.gridLines = null;
            // no control
            return;
        }

        // In automatic mode the fields are read-only and only display the computed range.
        if (this.autoCheckBox.isSelected()) {
            this.minField.setEditable(false);
            this.maxField.setEditable(false);
            double[] gridValues = this.gridValues;
            double minValue = this.minValue;
            double maxValue = this.maxValue;
            // the number of grid lines follows from the available width
            if (this.scaleType == ScaleTypes.LIN) {
                // For example a width of 400 asks for at most 400 / 20 = 20 grid lines.
                this.gridLines = calculateGridLines(0, maxValue, w / minPixelPerGrid, GridModes.FLEXIBLE);
            } else {
                // only linear scales are supported
                this.gridLines = null;
            }
        } else {
            this.minField.setEditable(true);
            this.maxField.setEditable(true);
            // fix the ruler's end points to the given values
            double givenMin = parseValue(this.minField.getText());
            double givenMax = parseValue(this.maxField.getText());
            // correct unreasonable values
            if (givenMin < 0) {
                givenMin = 0.0;
            }
            // A maximum below the minimum becomes twice the minimum, so a minimum of 3 and maximum
            // of 1 give 3 to 6; a minimum of 0 gives 0 to 0.
            if (givenMax < givenMin) {
                givenMax = givenMin * 2.0;
            }
            if (this.scaleType == ScaleTypes.LIN) {
                this.gridLines = calculateGridLines(givenMin, givenMax, w / minPixelPerGrid, GridModes.FIX);
            } else {
                // only linear scales are supported
                this.gridLines = null;
            }
        }
        // The fields are rewritten with the actual end points, which in flexible mode may lie
        // outside the requested range.
        this.minField.setText(plainFormat.format(this.gridLines[0]));
        this.maxField.setText(plainFormat.format(this.gridLines[this.gridLines.length - 1]));
    }

    /**
     * Parses a double value from a given String and returns -1.0 in case of failure, e.g., because the String does
     * not contain a proper double value.
     *
     * @param strValue a value to be parsed as double
     * @return the parsed value as double or -1 if the value could not be parsed
     */
    static double parseValue(String strValue) {
        // Returns -1.0 for text that is not a number, so negative input and parse failure look the
        // same to callers.
        double dValue;
        try {
            dValue = Double.valueOf(strValue);
        } catch (NumberFormatException ex) {
            dValue = -1.0;
        }
        return dValue;
    }

    /**
     * create a vector of grid line positions according to the given parameters
     *
     * @param min      range minimum (physical value in the ruler's dimension)
     * @param max      range maximum (physical value in the ruler's dimension)
     * @param m        approximate maximum grid line count (usually the available width divided by minPixelPerGrid)
     * @param gridMode FLEXIBLE extends the given range to get nicer scale values (e.g. when the min is 1.2 and the
     *                 max is 7.9), FIX keeps the given range exactly.
     * @return a vector of grid line positions
     */
    static double[] calculateGridLines(double min, double max, int m, GridModes gridMode) {
        // Ranges narrower than 1e-15, including reversed ones, get three lines at min, midpoint
        // and max without any rounding.
        if (max - min < 1.e-15) {
            // avoid double underflow problems or issues with exactly equal min and max like 0.0
            return new double[]{min, 0.5 * (min + max), max};
        }
        double granularity;
        if (max - min > 0.0) {
            // Range 0 to 7.9 with m = 10 gives log10(0.79), about -0.10.
            granularity = Math.log10((max - min) / (double) m);
        } else {
            // almost same arguments
            granularity = Math.floor(Math.log10(max)) - 3.001;
        }
        // the grid step is 2, 5 or 10 times a power of ten
        double dFraction = granularity - Math.floor(granularity);
        double factor;
        if (dFraction < Math.log10(2.0)) {
            factor = 2.0;
        } else if (dFraction < Math.log10(5.0)) {
            factor = 5.0;
        } else {
            factor = 10.0;
        }
        double dMod = factor * Math.pow(10.0, Math.floor(granularity));
        // enhance the limits with additional not fully used boxes of size dMod
        double newMin = dMod * Math.floor(min / dMod + 1.e-12);
        double newMax = dMod * Math.ceil(max / dMod - 1.e-12);
        // When both limits round to the same multiple, the range is widened to three lines instead
        // of collapsing to one.
        if (newMin == newMax) {
            // widen the range by one step on each side
            newMin -= dMod;
            newMax += dMod;
        }
        // provide one more than needed for the boxes
        int numLines = (int) Math.ceil((newMax - newMin - 1.e-12) / dMod) + 1;
        // number of values must be at least 2
        if (numLines < 2) {
            numLines = 2;
        }
        double[] ppdValues = new double[numLines];
        for (int i = 0; i < numLines; i++) {
            ppdValues[i] = newMin + ((double) i) * dMod;
        }
        // Fixed mode replaces the outer lines by the exact limits, so the first and last cells can
        // be narrower than one step.
        if (gridMode == GridModes.FIX) {
            // keep the given extremes
            if (max > min) {
                ppdValues[0] = min;
                ppdValues[ppdValues.length - 1] = max;
            }
        }
        return ppdValues;
    }

    /**
     * finds the maximum value in the given range without Double.NaN
     *
     * @param values values are searched for a maximum
     * @param iFirst the search starts after this index
     * @param iLast  last index to the array
     * @return the maximum excluding Double.NaN
     */
    static double maxInRange(double[] values, int iFirst, int iLast) {
        // Only indices iFirst + 1 through iLast are searched; the element at iFirst itself is
        // skipped.
        double max = -Double.MAX_VALUE;
        for (int i = iFirst + 1; i <= iLast; ++i) {
            if (!Double.isNaN(values[i]) && values[i] > max)
                max = values[i];
        }
        // if no non-NaN value was found
        if (max == -Double.MAX_VALUE) {
            return Double.NaN;
        }
        return max;
    }

    /**
     * finds the minimum value in the given range without Double.NaN
     *
     * @param values values are searched for a minimum
     * @param iFirst the search starts after this index
     * @param iLast  last index to the array
     * @return the minimum excluding Double.NaN
     */
    static double minInRange(double[] values, int iFirst, int iLast) {
        // Only indices iFirst + 1 through iLast are searched; the element at iFirst itself is
        // skipped.
        double min = Double.MAX_VALUE;
        for (int i = iFirst + 1; i <= iLast; ++i) {
            if (!Double.isNaN(values[i]) && values[i] < min)
                min = values[i];
        }
        // if no non-NaN value was found
        if (min == Double.MAX_VALUE) {
            return Double.NaN;
        }
        return min;
    }

    /**
     * FIX keeps the given limits as the outer grid lines; FLEXIBLE rounds them outward to whole
     * steps.
     */
    public enum GridModes {
        FIX,
        FLEXIBLE;
    }

    public enum Parameters {
        DEFAULT(0);

        /**
         * The constructor argument is not stored.
         */
        Parameters(int value) {
        }
    }

    public enum ScaleTypes {
        LIN(0);

        ScaleTypes(int value) {
        }
    }

    // sides of the chart on which an axis can be placed
    public enum Sides {
        Left,
        Right;
    }

}
