/*
 * Draws emergency brake distance against speed for a train model, either on screen during Swing
 * painting or into an SVG file, with all drawing done through GraphDraw. The constructor sizes the
 * distance table and creates the axis controls. updateBrakeDistances fills one curve per EBCL from
 * a fixed brake model and asks for a repaint. drawChart reads the control states, works out the
 * visible speed range and the distance grid, places the controls and draws the grid, labels and
 * curves. The text fields, combo and check box share one action listener and the scroll bar has an
 * adjustment listener, so each edit feeds the next draw.
 */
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

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.Conversions;
import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.FlexibleTrain.FlexibleTrainModelBL3;
import model.TrainModel;

import org.jdom2.DocType;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import presenter.GraphDraw;

final class BrakeDistanceChartPanel extends JPanel {

    /**
     * Supplies the number format used for all labels and field texts, and the stroke used for the
     * curves.
     */
    private BrakeDistanceChartFrame frame;
    /**
     * Also the highest column index of brakeDistances and speedValues, because column i holds the
     * value for i km/h.
     */
    final int maxSpeed; //max speed in km/h
    private final TrainModel trainModel;
    /**
     * Set by updateBrakeDistances; the SVG output prints it only when it is not negative.
     */
    private int brakeModelIndex;
    /**
     * Index 0 ("auto") is what the zoom branch of drawChart falls back to; in the percentage
     * entries, 100% means one km/h per pixel.
     */
    private final String[] speedAxisOptions = {"auto", "man", "100%", "200%", "400%", "800%"};
    private double[] speedValues;
    /**
     * The first speed index drawn. In zoom mode it is also written back as the scroll bar value.
     */
    private int visibleStartIndex;
    private JScrollBar scrollBar;
    private JTextField startSpeadField;
    private JTextField endSpeedField;
    private JComboBox scaleCombo;
    private JLabel speedAxisLabel;
    /**
     * Brake distances in metres, one row per curve and one column per km/h. Fixed models get 10
     * rows (EBCL 0..9) and flexible models get 1.
     */
    double[][] brakeDistances;
    /**
     * Recomputed by updateGridValues on each draw; the first and last entries are the bottom and
     * top of the distance axis.
     */
    private double[] gridValues; //y-axis values, lowest is at [0]
    private JCheckBox autoDistanceBox;
    private JTextField distanceStartField;
    private JTextField distanceEndField;
    /**
     * One colour per EBCL row; index 0 is also used for the single flexible curve.
     */
    private Color[] curveColors;
    /**
     * Set while paintComponent runs, so a nested call returns at once instead of drawing again.
     */
    private boolean painting = false;
    /**
     * One listener instance shared by the combo, all four text fields and the check box.
     */
    private PanelRepaintActionListener actionHandler = new PanelRepaintActionListener(BrakeDistanceChartPanel.this);
    private ScrollRepaintListener adjustmentHandler = new ScrollRepaintListener(BrakeDistanceChartPanel.this);

    BrakeDistanceChartPanel(BrakeDistanceChartFrame frame, TrainModel trainModel) {
        super();
        this.frame = frame;

        this.trainModel = trainModel;
        // The maximum speed is rounded in m/s, converted to km/h, given 10% headroom and then
        // truncated. Example: 44.4 m/s rounds to 44, and 44 × 3.6 × 1.1 = 174.24, so maxSpeed is
        // 174.
        maxSpeed = (int) (Math.round(this.trainModel.getVmaxTrain()) * 3.6 * 1.1); //max speed in km/h, plus 10%
        // Below 10 km/h the constructor stops here, so no table, colours or controls are created.
        if (maxSpeed < 10) return;
        // A non-flexible model needs all ten EBCL rows, because updateBrakeDistances casts it to
        // FixTrainModel and writes rows 0..9.
        if (this.trainModel instanceof FlexibleTrainModelBL3) {
            this.brakeDistances = new double[1][maxSpeed + 1];
        } else { //we have to use Fix data.
            this.brakeDistances = new double[10][maxSpeed + 1];
        }
        this.speedValues = new double[maxSpeed + 1];
        for (int i = 0; i <= this.maxSpeed; i++) this.speedValues[i] = i + 1;

        this.curveColors = new Color[10];
        this.curveColors[0] = Color.BLACK;
        this.curveColors[1] = Color.BLUE;
        this.curveColors[2] = Color.RED;
        this.curveColors[3] = Color.GREEN;
        this.curveColors[4] = Color.DARK_GRAY;
        this.curveColors[5] = Color.CYAN;
        this.curveColors[6] = Color.MAGENTA;
        this.curveColors[7] = Color.ORANGE;
        this.curveColors[8] = Color.LIGHT_GRAY;
        this.curveColors[9] = Color.PINK;

        // There is no layout manager; drawChart positions every control with setBounds on each
        // draw.
        super.setLayout(null);

        this.speedAxisLabel = new JLabel("speed axis:");
        super.add(this.speedAxisLabel);
        this.scaleCombo = new JComboBox(this.speedAxisOptions);
        this.scaleCombo.addActionListener(this.actionHandler);
        // Being editable lets a typed value such as "150%" or "150" reach the zoom branch, which
        // parses both forms.
        this.scaleCombo.setEditable(true);
        super.add(this.scaleCombo);

        // The initial texts are overwritten with the real range on the first draw.
        this.startSpeadField = new JTextField("0", 5);
        this.startSpeadField.setHorizontalAlignment(SwingConstants.CENTER);
        this.startSpeadField.addActionListener(this.actionHandler);
        super.add(this.startSpeadField);
        this.endSpeedField = new JTextField("500", 5);
        this.endSpeedField.setHorizontalAlignment(SwingConstants.CENTER);
        this.endSpeedField.addActionListener(this.actionHandler);
        super.add(this.endSpeedField);

        this.scrollBar = new JScrollBar(Adjustable.HORIZONTAL);
        this.scrollBar.addAdjustmentListener(this.adjustmentHandler);
        // The range is in km/h, and in zoom mode the scroll value becomes the start speed.
        this.scrollBar.setMaximum(this.maxSpeed + 1);
        this.scrollBar.setMinimum(0);
        super.add(this.scrollBar);

        // The start field holds the bottom of the distance axis and the end field the top. They
        // can be edited only while auto distance is off.
        this.distanceStartField = new JTextField("0", 6);
        this.distanceStartField.setHorizontalAlignment(SwingConstants.RIGHT);
        this.distanceStartField.addActionListener(this.actionHandler);
        super.add(this.distanceStartField);
        this.distanceEndField = new JTextField("10000", 6);
        this.distanceEndField.setHorizontalAlignment(SwingConstants.RIGHT);
        this.distanceEndField.addActionListener(this.actionHandler);
        super.add(this.distanceEndField);

        this.autoDistanceBox = new JCheckBox("auto distance", true);
        this.autoDistanceBox.addActionListener(this.actionHandler);
        super.add(this.autoDistanceBox);

    }

    /**
     * Needs a FixTrainModel, since the cast below requires it. For each EBCL the speed range is
     * split at the model's lower speed limits, and each piece uses its own deceleration A. The
     * distance is s + v·T + (v² − vs²)/(2A), where vs is the speed at the start of the piece and s
     * carries over the distance built up so far. Example: with T = 2 and A = 1, 36 km/h (10 m/s)
     * in the first piece gives 10·2 + 100/2 = 70 m.
     */
    final void updateBrakeDistances(FixBrakeModelBL3 brakeModel) {
        double T_EB_build_up_ms;
        int currentSpeedRaising;
        double nextSpeedRaising; //in m/s
        double ad_currentSpeedRaising = 0;
        double s_currentSpeedRaising = 0;
        double vsb2;
        this.brakeModelIndex = brakeModel.getBrakeModelIndex();
        FixTrainModel fixTrainModel = (FixTrainModel) this.trainModel;
        for (int EBCL = 0; EBCL <= 9; EBCL++) {
            currentSpeedRaising = 0;
            vsb2 = 0.0;
            // The first boundary is lower speed limit 1, in m/s, so it is compared below after
            // converting to km/h.
            nextSpeedRaising = fixTrainModel.getLowerSpeedLimit(1);
            ad_currentSpeedRaising = brakeModel.getAD_dry(0, EBCL);
            s_currentSpeedRaising = 0.0;
            this.brakeDistances[EBCL][0] = 0;
            for (int speedKmh = 1; speedKmh <= this.maxSpeed; speedKmh++) {
                // The first integer speed above the boundary starts a new piece. Example: a limit
                // of 25 m/s is 90 km/h, so the switch happens at 91.
                if (speedKmh > nextSpeedRaising * 3.6) {
                    //crossing a speed limit
                    //old values:
                    vsb2 = (speedKmh - 1) / 3.6;
                    //update values
                    s_currentSpeedRaising = this.brakeDistances[EBCL][speedKmh - 1] - (speedKmh - 1) / 3.6 * brakeModel.getT_EB_build_up(EBCL);
                    currentSpeedRaising++;
                    // currentSpeedRaising runs from 1 to 6 here, so limits 2..7 are read. After
                    // the sixth crossing the boundary is infinite and the test above never fires
                    // again.
                    if (currentSpeedRaising < 6) { //wir haben 6 verschiedene DMI-Geschwindigkeiten
                        nextSpeedRaising = fixTrainModel.getLowerSpeedLimit(currentSpeedRaising + 1);
                    } else {
                        nextSpeedRaising = Double.POSITIVE_INFINITY;
                    }
                    ad_currentSpeedRaising = brakeModel.getAD_dry(currentSpeedRaising, EBCL);
                    // A deceleration of zero would divide by zero. Instead the rest of the row is
                    // set to 0, which drawChart treats as no data and trims off.
                    if (ad_currentSpeedRaising == 0.0) {
                        //no more physical braking
                        for (int i = speedKmh; i <= this.maxSpeed; i++) this.brakeDistances[EBCL][i] = 0;
                        break;
                    }

                }

                double v_EB_buildup = speedKmh / 3.6;
                T_EB_build_up_ms = brakeModel.getT_EB_build_up(EBCL);
                this.brakeDistances[EBCL][speedKmh] = s_currentSpeedRaising
                        + v_EB_buildup * T_EB_build_up_ms
                        + 0.5 * (v_EB_buildup * v_EB_buildup - vsb2 * vsb2) / ad_currentSpeedRaising;
            }
        }

        // Repaints so the new curves appear.
        this.repaint();
    }

    /**
     * Renders the panel at its current size into an RGB image and writes it as a PNG. It returns
     * "" on success and a message on an I/O failure. BufferedImage rejects a width or height of
     * zero, so the panel must already have a size.
     */
    public final String exportPng(String path) {
        BufferedImage bufferedimage = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bufferedimage.createGraphics();
        // paint reaches paintComponent, so drawChart draws into the image's graphics.
        this.paint(g);
        //write the image to the given path
        try {
            ImageIO.write(bufferedimage, "png", new File(path));
        } catch (IOException err) {
            return "Error exporting " + path;
        }
        return "";
    }

    @Override
    public final void paintComponent(Graphics g) {
        if (this.painting) return;
        this.painting = true;
        try {
            super.paintComponent(g);

            // Screen mode: drawChart receives the graphics and no file name.
            if (g instanceof Graphics2D) this.drawChart((Graphics2D) g, null);
        } finally {
            this.painting = false;
        }
    }

    /**
     * Draw a chart of the brake distances, either onto the panel or into an svg file.
     * @param g2d the graphics to draw on; if null, an svg is written to fileName instead
     * @param fileName path of the svg to be written, used only when g2d is null
     */
    final void drawChart(Graphics2D g2d, String fileName) {
        boolean svg = false;
        Element root = null;

        // Exactly one output is chosen: the given graphics first, otherwise the SVG file. With
        // neither, nothing is drawn.
        if (g2d != null) {
            GraphDraw.setGraphics2dOutput(g2d, 1.0, false);
        } else if (fileName != null) {
            svg = true;
            // GraphDraw then adds each element to this root, sized to the panel.
            root = new Element("svg", GraphDraw.SVGNS);
            root.setAttribute("width", String.valueOf(this.getWidth()));
            root.setAttribute("height", String.valueOf(this.getHeight()));
            GraphDraw.setSvgOutput(root);
        } else {
            return;
        }
        int gridLineWidth = 1;
        int i, xMarginBig, xMarginSmall, yMarginBig, yMarginSmall, x, y; //layout variables 
        int xMin, xMax, yMin, yMax; //bounds of graph
        double xTo; //speed units per pixel
        double startSpeed, endSpeed, xForText;
        int endIndex;

        Dimension dim = this.getSize();
        Dimension dim2 = this.startSpeadField.getPreferredSize();
        Dimension checkBoxDim = this.autoDistanceBox.getPreferredSize();
        Insets ins = this.getInsets();
        // The left margin leaves room for the distance fields, and the right margin is half a
        // speed field so the end field can centre on the plot edge. 20 px stay free at the top and
        // 70 px at the bottom for the speed fields, scroll bar and combo.
        xMarginBig = ins.left + this.distanceStartField.getPreferredSize().width;
        xMarginSmall = dim.width - ins.right - dim2.width / 2;
        yMarginBig = ins.top + 20;
        yMarginSmall = dim.height - ins.bottom - 70;
        xMin = xMarginBig;
        xMax = xMarginSmall;
        yMin = yMarginBig;
        yMax = yMarginSmall;

        //set the bounds of the distanceStartField and distanceEndField
        this.distanceStartField.setBounds(1, yMarginSmall - dim2.height, dim2.width, dim2.height);
        this.distanceEndField.setBounds(1, yMarginBig, dim2.width, dim2.height);
        //and show them
        this.autoDistanceBox.setBounds(1, yMarginSmall + 35, checkBoxDim.width, checkBoxDim.height);
        this.autoDistanceBox.setVisible(true);
        this.distanceStartField.setVisible(true);
        this.distanceEndField.setVisible(true);

        //clip to the plot area (1px extra at top and bottom) and draw its border
        GraphDraw.setClipRect(xMin, yMin - 1, xMax - xMin, yMax - yMin + 2);
        GraphDraw.drawRect(xMin, yMin, xMax - xMin, yMax - yMin, Color.WHITE, Color.BLACK, gridLineWidth);

        // In SVG mode the controls keep their last bounds, and only the drawn elements go to the
        // file.
        if (!svg) {
            //show the speed controls only, when not using SVG
            this.startSpeadField.setBounds(xMin - dim2.width / 2, yMax + 3, dim2.width, dim2.height);
            this.endSpeedField.setBounds(xMax - dim2.width / 2, yMax + 3, dim2.width, dim2.height);
            this.scrollBar.setBounds(xMin, yMax + 25, xMax - xMin, this.scrollBar.getPreferredSize().height);
            // The label is placed left of centre using its current width, and the combo just right
            // of centre.
            this.speedAxisLabel.setBounds((xMin + xMax) / 2 - this.speedAxisLabel.getWidth(), dim.height - this.scaleCombo.getPreferredSize().height + 2, this.speedAxisLabel.getPreferredSize().width, this.speedAxisLabel.getPreferredSize().height);
            this.scaleCombo.setBounds((xMin + xMax) / 2 + 5, dim.height - this.scaleCombo.getPreferredSize().height, this.scaleCombo.getPreferredSize().width, this.scaleCombo.getPreferredSize().height);
        }

        //speed axis
        String axisOption = (String) this.scaleCombo.getSelectedItem();
        if (axisOption.equals("auto")) { //the range is 0 to maxSpeed
            this.startSpeadField.setEditable(false);
            this.endSpeedField.setEditable(false);
            this.visibleStartIndex = 0;
            endIndex = this.maxSpeed;
            startSpeed = this.visibleStartIndex;
            endSpeed = endIndex;
            // Example: with maxSpeed 174 and a plot 348 px wide, xTo is 0.5 km/h per pixel.
            xTo = (endSpeed - startSpeed) / (xMax - xMin);
            this.scrollBar.setVisible(false);
            this.scrollBar.setEnabled(false);
        } else if (axisOption.equals("man")) {
            this.startSpeadField.setEditable(true);
            this.endSpeedField.setEditable(true);
            double user_start = Axis.parseValue(this.startSpeadField.getText());
            double user_end = Axis.parseValue(this.endSpeedField.getText());
            if (user_start < 0) user_start = 0; //don't make speeds < 0
            // The typed values are clamped and truncated to indices, and the window is kept at
            // least 1 km/h wide. Example: start 200 and end 100 with maxSpeed 174 gives a start of
            // 173, then the end becomes 174.
            if (user_end > this.maxSpeed) user_end = (double) this.maxSpeed;
            //convert values to array indices
            this.visibleStartIndex = (int) user_start;
            endIndex = (int) user_end;
            //check that we can show somaething, and no more than available
            if (this.visibleStartIndex >= this.maxSpeed) this.visibleStartIndex = this.maxSpeed - 1;
            if (endIndex > this.maxSpeed) endIndex = this.maxSpeed;
            if (this.visibleStartIndex >= endIndex) endIndex = this.visibleStartIndex + 1;
            //set the mapping variables
            startSpeed = this.visibleStartIndex;
            endSpeed = endIndex;
            xTo = (endSpeed - startSpeed) / (xMax - xMin);
            this.scrollBar.setVisible(false);
            this.scrollBar.setEnabled(false);
        } else {
            this.startSpeadField.setEditable(false);
            this.endSpeedField.setEditable(false);
            //we zoom: the visible range starts at the scroll bar value
            double zoomFactor;
            // "400%" and "400" both give 400, then 4 after dividing by 100, so each pixel covers
            // 0.25 km/h.
            if (axisOption.endsWith("%")) {
                zoomFactor = Axis.parseValue(axisOption.substring(0, axisOption.indexOf('%')));
            } else {
                zoomFactor = Axis.parseValue(axisOption);
            }
            zoomFactor /= 100;
            // The floor keeps speedPerPixel finite for zero or negative input.
            if (zoomFactor < 1E-6) zoomFactor = 1E-6;
            double speedPerPixel = 1 / zoomFactor; //100% is one km/h per pixel
            startSpeed = 0;
            endSpeed = this.maxSpeed;
            // If the whole 0..maxSpeed range fits at this zoom, auto mode is selected instead.
            // Example: 100% on a 348 px plot covers 348 km/h, which is more than 174.
            if (speedPerPixel * (xMax - xMin) > endSpeed) {
                //zoom so far out that no scrollbar is necessary
                xTo = endSpeed / (xMax - xMin);
                this.visibleStartIndex = 0;
                endIndex = this.maxSpeed;
                //change the combobox selection to auto
                this.scaleCombo.setSelectedIndex(0);
                this.scrollBar.setVisible(false);
                this.scrollBar.setEnabled(false);
            } else {
                this.scrollBar.setVisible(true);
                this.scrollBar.setEnabled(true);
                // The window starts at the scroll value and is shifted back if it runs past
                // maxSpeed. Example: 400% on 348 px is 87 km/h wide, so a scroll value of 120 ends
                // at 207, which becomes 174 with a start of 87.
                startSpeed = this.scrollBar.getValue();
                endSpeed = startSpeed + speedPerPixel * (xMax - xMin);
                if (endSpeed > this.maxSpeed) {
                    endSpeed = this.maxSpeed;
                    startSpeed = endSpeed - speedPerPixel * (xMax - xMin);
                }
                //convert values to array indices
                this.visibleStartIndex = (int) Math.floor(startSpeed);
                endIndex = (int) Math.ceil(endSpeed);
                //check that we can show somaething, and no more than available
                if (this.visibleStartIndex >= this.maxSpeed) this.visibleStartIndex = this.maxSpeed - 1;
                if (endIndex > this.maxSpeed) endIndex = this.maxSpeed;
                if (this.visibleStartIndex >= endIndex) endIndex = this.visibleStartIndex + 1;
                //set the mapping variables
                startSpeed = this.visibleStartIndex;
                endSpeed = endIndex;
                xTo = (endSpeed - startSpeed) / (xMax - xMin); //speed units per pixel
                //set up the scroll bar
                this.scrollBar.setValue(this.visibleStartIndex);
                // The knob size matches the visible span.
                this.scrollBar.setVisibleAmount(endIndex - this.visibleStartIndex + 1);
            }

        }
        // Writes the clamped range back so the fields show what is actually drawn.
        this.startSpeadField.setText(this.frame.valueFormat.format(startSpeed));
        this.endSpeedField.setText(this.frame.valueFormat.format(endSpeed));

        double[] newSpeedLines;
        //the outer lines are pinned to the range bounds
        newSpeedLines = Axis.calculateGridLines(startSpeed, endSpeed, (xMax - xMin) / 50, Axis.GridModes.FLEXIBLE);
        newSpeedLines[0] = startSpeed;
        newSpeedLines[newSpeedLines.length - 1] = endSpeed;

        //y-direction
        updateGridValues(this.visibleStartIndex, endIndex, yMax - yMin);

        for (i = 0; i < this.gridValues.length; i++) {
            if (i == 0 || i == this.gridValues.length - 1) {
                if (!svg) continue; //border lines and values are drawn only in svg output
            }
            // Lines are spaced evenly upward from the bottom. Example: 5 values over 300 px give
            // steps of 75 px.
            y = yMax - i * (yMax - yMin) / (this.gridValues.length - 1);
            if ((i != 0) && (i != this.gridValues.length - 1)) {
                //thin gray line
                GraphDraw.drawLine(xMin, y, xMax, y, GraphDraw.brighter(Color.BLACK), gridLineWidth);
            } else {
                //DARK_GRAY border line
                GraphDraw.drawLine(xMin, y, xMax, y, Color.DARK_GRAY, gridLineWidth);

            }
            //value:
            GraphDraw.drawText(this.frame.valueFormat.format(this.gridValues[i]), xMin - 3, y - 5, Color.BLACK, GraphDraw.TextAlign.RIGHT, 11);
        }

        //y-axis-unit:
        GraphDraw.drawText("Brake dist. [m]", 2, yMin - 14, Color.BLACK, GraphDraw.TextAlign.LEFT, 11);

        //unit:
        GraphDraw.drawText("km/h", dim.width - ins.right - 1, yMax + 3 + dim2.height, Color.BLACK, GraphDraw.TextAlign.RIGHT, 11);

        //x-direction
        if (svg) {
            //gridlines at the borders too
            for (i = 0; i < newSpeedLines.length; i++) {
                // Pixel x is measured from startSpeed (entry 0) and divided by km/h per pixel.
                x = xMin + (int) ((newSpeedLines[i] - newSpeedLines[0]) / xTo);
                GraphDraw.drawLine(x, yMin, x, yMax, Color.DARK_GRAY, gridLineWidth);
                xForText = newSpeedLines[i];
                GraphDraw.drawText(this.frame.valueFormat.format(newSpeedLines[i]), x, yMax + 3, Color.BLACK, GraphDraw.TextAlign.CENTER, 11);
            }
        } else {
            //no gridlines at the borders
            for (i = 1; i < newSpeedLines.length - 1; i++) {
                x = xMin + (int) ((newSpeedLines[i] - newSpeedLines[0]) / xTo);
                GraphDraw.drawLine(x, yMin, x, yMax, Color.DARK_GRAY, gridLineWidth);
                xForText = newSpeedLines[i];
                GraphDraw.drawText(this.frame.valueFormat.format(newSpeedLines[i]), x, yMax + 3, Color.BLACK, GraphDraw.TextAlign.CENTER, 11);
            }
        }
        // The index label is added to SVG output only.
        if (svg && this.brakeModelIndex >= 0) GraphDraw.drawText("Brake model index: " + Integer.toString(this.brakeModelIndex), xMin + 10, yMin + 3, Color.BLACK, GraphDraw.TextAlign.LEFT, 10);

        //draw the data
        if (this.trainModel instanceof FixTrainModel) {
            for (int EBCL = 0; EBCL <= 9; EBCL++) {
                GraphDraw.drawLine(xMin + 10, yMin + 20 + EBCL * 12, xMin + 40, yMin + 20 + EBCL * 12, this.curveColors[EBCL], gridLineWidth);
                GraphDraw.drawText("EBCL=" + Integer.toString(EBCL), xMin + 44, yMin + 15 + EBCL * 12, Color.BLACK, GraphDraw.TextAlign.LEFT, 10);
                //brakeDistances can contain no-brake values. We cut off those values at the end, so the avoid errors on svg output etc.
                int endIndex2 = endIndex;
                while (endIndex2 > 0 && !(this.brakeDistances[EBCL][endIndex2] > 0d)) endIndex2--;
                // The x scale is pixels per km/h. The y scale is negative pixels per metre because
                // screen y grows downward, with (xMin, yMax) as the origin and gridValues[0] as
                // the base distance.
                if (endIndex2 > this.visibleStartIndex) GraphDraw.drawPolyline(speedValues, this.brakeDistances[EBCL], this.visibleStartIndex, endIndex2, gridValues[0], (xMax - xMin) / (endSpeed - startSpeed), -(yMax - yMin) / (gridValues[gridValues.length - 1] - gridValues[0]), xMin, yMax, this.curveColors[EBCL], gridLineWidth, this.frame.stroke);
            }
        } else {
            // A flexible model has a single row, drawn in the first colour.
            int endIndex2 = endIndex;
            while (endIndex2 > 0 && !(this.brakeDistances[0][endIndex2] > 0d)) endIndex2--;
            if (endIndex2 > this.visibleStartIndex) GraphDraw.drawPolyline(speedValues, this.brakeDistances[0], this.visibleStartIndex, endIndex2, gridValues[0], (xMax - xMin) / (endSpeed - startSpeed), -(yMax - yMin) / (gridValues[gridValues.length - 1] - gridValues[0]), xMin, yMax, this.curveColors[0], gridLineWidth, this.frame.stroke);
        }

        if (svg) {
            //and write the file
            Document jDoc = new Document(root);
            // Declares the SVG 1.1 document type before writing.
            jDoc.setDocType(new DocType("svg", "-//W3C//DTD SVG 1.1//EN", "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd"));
            try {
                FileOutputStream outFile = new FileOutputStream(fileName);
                Format f = Format.getRawFormat();
                // The file is written with two-space indentation. An I/O error is reported through
                // TextOutput and ends the method.
                f.setIndent("  ");
                XMLOutputter xmlOutput = new XMLOutputter(f);
                xmlOutput.output(jDoc, outFile);
                outFile.flush();
                outFile.close();
            } catch (IOException err) {
                TextOutput.addText(err.toString(), TextOutput.TextCategories.Error);
                return;
            }
        }
    }

    /**
     * Fills gridValues for the speed index range startIndex..endIndex, with roughly one line per
     * 40 px of canvasSize.
     */
    private void updateGridValues(int startIndex, int endIndex, int canvasSize) {
        if (this.autoDistanceBox.isSelected()) {
            this.distanceStartField.setEditable(false);
            this.distanceEndField.setEditable(false);
            double maxDist = 0, dist;
            // In auto mode the top is the largest finite maximum over the ten EBCL rows in view.
            // The bottom is taken from row 0 only.
            if (this.trainModel instanceof FixTrainModel) {
                for (int EBCL = 0; EBCL <= 9; EBCL++) {
                    dist = Axis.maxInRange(this.brakeDistances[EBCL], startIndex, endIndex);
                    if (dist > maxDist && Double.isFinite(dist)) maxDist = dist;
                }
            } else {
                //flexible
                maxDist = Axis.maxInRange(this.brakeDistances[0], startIndex, endIndex);
            }
            this.gridValues = Axis.calculateGridLines(Axis.minInRange(this.brakeDistances[0], startIndex, endIndex), maxDist, canvasSize / 40, Axis.GridModes.FLEXIBLE);
        } else {
            this.distanceStartField.setEditable(true);
            this.distanceEndField.setEditable(true);
            // The start field gives the lower bound, clamped to at least 0, and the end field
            // gives the upper bound. If the upper is below the lower it becomes lower + 0.1.
            // Example: 500 and 200 give 500 to 500.1.
            double maxDist = Conversions.string2double(this.distanceStartField.getText(), 0);
            double minDist = Conversions.string2double(this.distanceEndField.getText(), 1000);
            if (maxDist < 0) maxDist = 0;
            if (minDist < maxDist) {
                minDist = maxDist + 0.1;
            }
            this.gridValues = Axis.calculateGridLines(maxDist, minDist, canvasSize / 40, Axis.GridModes.FIX);
        }
        //update the text fields
        this.distanceStartField.setText(this.frame.valueFormat.format(this.gridValues[0]));
        this.distanceEndField.setText(this.frame.valueFormat.format(this.gridValues[this.gridValues.length - 1]));
    }

}
