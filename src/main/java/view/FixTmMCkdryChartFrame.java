/*
 * Shows Monte Carlo braking results in a chart window. The constructor takes one SimResult or a
 * list of them and reads the table sizes from the first result. It builds the Swing controls, then
 * precomputes pValues, kdryValues with per-model bounds, and per-result log10 probability tables
 * from cumulative histogram counts. Only after that does it create the ChartPanel and hand it this
 * frame. The model-selection and pressure handlers return at once while initializing is true.
 * Later they refresh a text table of k_dry and a_dry values for the chosen model and repaint the
 * chart.
 */
package view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import model.Conversions;
import model.FixTrainMC.FixBrakeModelMC;
import model.FixTrainMC.SimResult;

import presenter.Presenter;

public final class FixTmMCkdryChartFrame extends JFrame {

    /**
     * Formats whole numbers with no fraction, e.g. 3.7 becomes "4"; each of these three formats
     * sets '.' as its decimal separator explicitly instead of taking the locale's.
     */
    private static final DecimalFormat integerFormat;

    static {
        DecimalFormatSymbols dfs;
        (dfs = new DecimalFormatSymbols()).setDecimalSeparator('.');
        (integerFormat = new DecimalFormat()).setDecimalFormatSymbols(dfs);
        integerFormat.applyPattern("#######0");
    }
    /**
     * Three fixed decimals, e.g. 0.5 becomes "0.500"; used for the k_dry and a_dry lines in
     * onPressureChanged.
     */
    static final DecimalFormat kdryFormat;

    static {
        DecimalFormatSymbols dfs;
        (dfs = new DecimalFormatSymbols()).setDecimalSeparator('.');
        (kdryFormat = new DecimalFormat()).setDecimalFormatSymbols(dfs);
        kdryFormat.applyPattern("0.000");
    }
    /**
     * One mantissa digit and a two-digit exponent, e.g. 12345 becomes "1E04".
     */
    static final DecimalFormat scientificFormat;

    static {
        DecimalFormatSymbols dfs;
        (dfs = new DecimalFormatSymbols()).setDecimalSeparator('.');
        (scientificFormat = new DecimalFormat()).setDecimalFormatSymbols(dfs);
        scientificFormat.applyPattern("0E00");
    }
    static final BasicStroke solidStroke = new BasicStroke(1.0f);

    private final File exportDir;

    /**
     * One-unit stroke with butt caps and miter joins whose dash pattern draws 10 units and skips
     * 10.
     */
    static final BasicStroke dashedStroke = new BasicStroke(1.0f, 0, 0, 10.0f,
        new float[]{10.0f, 10.0f}, 0.0f);

    /**
     * onPressureChanged and onModelSelectionChanged return at once while this is true, so events
     * fired while controls are filled during construction do nothing.
     */
    boolean initializing = true;

    final ChartPanel chartPanel;

    /**
     * List of SimResult objects; index 0 is the primary result, and when a single result is passed
     * it is the only entry.
     */
    private final ArrayList results;

    private final FixBrakeModelMC[] brakeModels;

    /**
     * Number of signal-speed indices and of relative value bins, both taken from the first result;
     * later results are read with the same bounds.
     */
    int ssCount;

    int relValueCount;

    /**
     * Sum of the first result's histogram for the model selected during construction at signal
     * speed index 0; used as the total for every probability table.
     */
    private long totalCount;

    double relMultiplier;

    /**
     * Brake model whose values onPressureChanged reports; onModelSelectionChanged copies the combo
     * index into it.
     */
    int selectedModel = 7;

    /**
     * Indices into results whose series are enabled; 0 is added in the constructor, and checkboxes
     * are only created for indices from 1 up.
     */
    HashSet<Integer> visibleSeries = new HashSet<Integer>();
    /**
     * pValues[i] = i / relMultiplier; entry 0 keeps its default zero.
     */
    double[] pValues;
    double[][][] kdryValues;
    /**
     * Per-model minimum and maximum of kdryValues over all signal speeds.
     */
    double[] lowerBounds;
    double[] upperBounds;
   
    ArrayList<double[][][]> logProbabilities; // one double[][][] per result: {imodel,issignalspeed,irelValue}
    private JPanel seriesPanel;
    private JMenuItem exportPngMenuItem;
    private JMenuItem exportSvgMenuItem;
    private JMenu fileMenu;
    private JPanel graphicPanel;
    private JSeparator separator;
    private JMenuBar menuBar;
    private JComboBox modelSelectorCombo;
    private JLabel modelSelectionLabel;
    private JPanel modelSelectorPanel;
    private JTextField pSpecificField;
    private JLabel pSpecificLabel;
    JRadioButton showAdryRadio;
    private ButtonGroup radioGroup;
    JRadioButton showKdryRadio;
    private JPanel specialPPanel;
    private JTextArea pSpecificValuesArea;

    /**
     * A non-null result wins and is wrapped in a new one-element list, otherwise results is used.
     * If both are null the constructor returns before building any component, leaving chartPanel
     * null.
     */
    public FixTmMCkdryChartFrame(String title, FixBrakeModelMC[] brakeModels, SimResult result,
        ArrayList results, File exportDir) {

        initializing = true;

        this.brakeModels = brakeModels;

        this.exportDir = exportDir;

        if (result != null) {
            this.results = new ArrayList();
            this.results.add(result);
        } else {
            this.results = results;
        }

        if (this.results == null) {
            this.chartPanel = null;
            return;
        }

        // Only the first result supplies the multiplier and the sizes used for every table below.
        this.relMultiplier = ((SimResult) this.results.get(0)).rel_multiplier;
        this.ssCount = ((SimResult) this.results.get(0)).n_ss;
        this.relValueCount = ((SimResult) this.results.get(0)).n_relValues;

        initComponents();

        this.pSpecificValuesArea.setForeground(Color.blue);

        URL imageURL;
        // Icon is looked up relative to TextFrame's package; if it is not found, the default icon
        // stays.
        if ((imageURL = TextFrame.class.getResource("resources/showAdry16.png")) != null) {
            this.setIconImage(new ImageIcon(imageURL).getImage());
        }

        this.setTitle(title);
        // Must follow initComponents, which sets EXIT_ON_CLOSE; this later call replaces it so
        // closing the chart disposes only this window.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setMinimumSize(new Dimension(600, 400));
        this.setResizable(true);
        this.setMaximumSize(new Dimension(32000, 32000));

        // relative braking model selection
        this.modelSelectorCombo.removeAllItems();
        // Indices 0 to 7 match the eight-model size of kdryValues, the bounds and the probability
        // tables, so brakeModels needs at least eight entries.
        for (int i = 0; i < 8; i++) {
            this.modelSelectorCombo.addItem(i);
        }
        // initializing is still true, so the guarded handlers ignore any event fired here;
        // selectedModel is therefore set directly.
        this.modelSelectorCombo.setSelectedIndex(7);
        this.selectedModel = this.modelSelectorCombo.getSelectedIndex();

        // table of p_values, k_dry calculation
        pValues = new double[relValueCount]; // relative_p
        // Example: with relMultiplier 100, index 50 gives a relative value of 0.5.
        for (int irelValue = 1; irelValue < relValueCount; irelValue++) {
            pValues[irelValue] = (((double) irelValue) / relMultiplier);
        }

        // kdryValues[imodel][iss][irel] = (irel / relMultiplier) * A_EB_nom(iss), so each row
        // rises linearly from zero; with relMultiplier 100 and A_EB_nom 1.2, index 50 gives 0.6.
        kdryValues = new double[8][][]; // [imodel][iss][irelValue] , model ~ relative braking model
        lowerBounds = new double[8];
        upperBounds = new double[8];
        for (int imodel = 0; imodel < 8; imodel++) {
            kdryValues[imodel] = new double[ssCount][relValueCount]; // iss= signal_speed index

            // The start value lies just above the last entry for signal speed 0. Since every first
            // entry is zero, the minimum ends at zero whenever that start is positive; upperBounds
            // starts at zero and takes the largest last entry.
            lowerBounds[imodel] = ((double) relValueCount / relMultiplier) * brakeModels[imodel].getA_EB_nom(0);
            for (int iss = 0; iss < ssCount; iss++) {
                for (int irelValue = 0; irelValue < relValueCount; irelValue++) {
                    kdryValues[imodel][iss][irelValue] = (((double) irelValue) / relMultiplier) * brakeModels[imodel].getA_EB_nom(iss);
                }
                if (kdryValues[imodel][iss][0] < lowerBounds[imodel]) {
                    lowerBounds[imodel] = kdryValues[imodel][iss][0];
                }
                if (kdryValues[imodel][iss][relValueCount - 1] > upperBounds[imodel]) {
                    upperBounds[imodel] = kdryValues[imodel][iss][relValueCount - 1];
                }
            }
        }

        // total count of the selected model at the first signal speed
        totalCount = 0;
        for (int irelValue = 0; irelValue < relValueCount; irelValue++) {
            totalCount += ((SimResult) this.results.get(0)).f_rel_histogram[selectedModel][0][irelValue];
        }

        // nUpToJ sums histogram counts from bin 0 through bin j, and entry j stores log10 of
        // getPforN(totalCount, nUpToJ, 2.33); e.g. bin counts 5, 3, 2 give nUpToJ 5, 8, 10. The
        // same totalCount is used for every result.
        this.logProbabilities = new ArrayList();
        for (int iresult = 0; iresult < this.results.size(); iresult++) {
            double[][][] log_p_table = new double[8][ssCount][relValueCount];
            this.logProbabilities.add(log_p_table);
            for (int imodel = 0; imodel < 8; imodel++) {
                for (int iss = 0; iss < ssCount; iss++) {
                    // Reset for each signal speed so the running sum never crosses rows.
                    long nUpToJ = 0;
                    for (int irelValue = 0; irelValue < relValueCount; irelValue++) {
                        nUpToJ += ((SimResult) this.results.get(iresult)).f_rel_histogram[imodel][iss][irelValue];
                        double p_calc = FixBrakeModelMC.getPforN(totalCount, nUpToJ, 2.33);
                        log_p_table[imodel][iss][irelValue] = Math.log10(p_calc);
                    }
                }
            }
        }

        // add show series checkboxes
        visibleSeries.add(0); // selected simulation is shown always

        // One checkbox per additional result, labelled with its description and built with its
        // index in results; all start unchecked, so visibleSeries holds only 0 at first.
        for (int i = 1; i < this.results.size(); i++) {
            BrakeModelCheckBox smc;
            (smc = new BrakeModelCheckBox(this, i)).setText(
                "Show " + ((SimResult) this.results.get(i)).description);
            smc.setSelected(false);
            this.seriesPanel.add(smc);
        }
        // add the chartpanel after all controls
        this.chartPanel = new ChartPanel(this);
        this.getContentPane().add(this.chartPanel, java.awt.BorderLayout.CENTER);

        // Cleared before the frame is shown, so user events reach the handlers from here on.
        this.initializing = false;

        this.chartPanel.setVisible(true);
        this.setVisible(true);
        this.chartPanel.repaint();

        // Both export items are enabled only when Presenter.isETCSLic() returns true.
        if (Presenter.isETCSLic()) {
            this.exportPngMenuItem.setEnabled(true);
            this.exportSvgMenuItem.setEnabled(true);
        } else {
            this.exportPngMenuItem.setEnabled(false);
            this.exportSvgMenuItem.setEnabled(false);
        }

    } // end of constructor

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;
        // Radio button and pressure control texts come from this bundle; the other labels are
        // literal strings.
        ResourceBundle bundle = ResourceBundle.getBundle("view/Bundle"); // NOI18N

        this.radioGroup = new javax.swing.ButtonGroup();
        this.modelSelectorPanel = new javax.swing.JPanel();
        this.modelSelectionLabel = new javax.swing.JLabel();
        this.modelSelectorCombo = new javax.swing.JComboBox();
        this.showKdryRadio = new javax.swing.JRadioButton();
        this.showAdryRadio = new javax.swing.JRadioButton();
        this.separator = new javax.swing.JSeparator();
        this.graphicPanel = new javax.swing.JPanel();
        this.seriesPanel = new javax.swing.JPanel();
        this.specialPPanel = new javax.swing.JPanel();
        this.pSpecificLabel = new javax.swing.JLabel();
        this.pSpecificField = new javax.swing.JTextField();
        this.pSpecificValuesArea = new javax.swing.JTextArea();
        this.menuBar = new javax.swing.JMenuBar();
        this.fileMenu = new javax.swing.JMenu();
        this.exportPngMenuItem = new javax.swing.JMenuItem();
        this.exportSvgMenuItem = new javax.swing.JMenuItem();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        this.setName("Form"); // NOI18N

        this.modelSelectorPanel.setName("modelSelectorPanel"); // NOI18N
        this.modelSelectorPanel.setLayout(new java.awt.GridBagLayout());

        this.modelSelectionLabel.setText("Brake Model Index:");
        this.modelSelectionLabel.setName("modelSelectionLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(
            0, 4, 0, 4);
        this.modelSelectorPanel.add(this.modelSelectionLabel, gridBagConstraints);

        // Editable, so typed text that matches no listed index makes getSelectedIndex return -1,
        // which onModelSelectionChanged ignores.
        this.modelSelectorCombo.setEditable(true);
        this.modelSelectorCombo.setMaximumRowCount(20);
        this.modelSelectorCombo.setName("modelSelectionComboBox"); // NOI18N
        this.modelSelectorCombo.addItemListener(
            new KdryChartItemListener(this));
        this.modelSelectorCombo.addActionListener(
            new KdryChartModelSelectionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        this.modelSelectorPanel.add(this.modelSelectorCombo, gridBagConstraints);

        // Both radios share one group, so selecting one clears the other; k_dry starts selected.
        this.radioGroup.add(this.showKdryRadio);
        this.showKdryRadio.setSelected(true);
        this.showKdryRadio.setText(bundle.getString(
            "FixTmMCkdryChartFrame.showKdryRadioButton.text")); // NOI18N
        this.showKdryRadio.setName("showKdryRadioButton"); // NOI18N
        this.showKdryRadio.addItemListener(
            new KdryChartRepaintListener0(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(
            0, 4, 0, 4);
        this.modelSelectorPanel.add(this.showKdryRadio, gridBagConstraints);

        this.radioGroup.add(this.showAdryRadio);
        this.showAdryRadio.setText(bundle.getString(
            "FixTmMCkdryChartFrame.showAdryRadioButton.text")); // NOI18N
        this.showAdryRadio.setName("showAdryRadioButton"); // NOI18N
        this.showAdryRadio.addItemListener(
            new KdryChartRepaintListener1(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(
            0, 4, 0, 4);
        this.modelSelectorPanel.add(this.showAdryRadio, gridBagConstraints);

        // Spans both grid rows in column 2, separating the combo from the radio column.
        this.separator.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.separator.setName("jSeparator1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(
            0, 8, 0, 8);
        this.modelSelectorPanel.add(this.separator, gridBagConstraints);

        this.getContentPane().add(this.modelSelectorPanel, java.awt.BorderLayout.NORTH);

        this.graphicPanel.setName("graphicPanel"); // NOI18N
        this.getContentPane().add(this.graphicPanel, java.awt.BorderLayout.CENTER);

        this.seriesPanel.setName("altSelectionPanel"); // NOI18N
        this.seriesPanel.setLayout(
            new javax.swing.BoxLayout(this.seriesPanel, javax.swing.BoxLayout.PAGE_AXIS));
        this.getContentPane().add(this.seriesPanel, java.awt.BorderLayout.EAST);

        this.specialPPanel.setName("specialPPanel"); // NOI18N
        this.specialPPanel.setLayout(new java.awt.GridBagLayout());

        this.pSpecificLabel.setText(bundle.getString(
            "FixTmMCkdryChartFrame.p_specific_label.text")); // NOI18N
        this.pSpecificLabel.setName("p_specific_label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(
            4, 4, 4, 4);
        this.specialPPanel.add(this.pSpecificLabel, gridBagConstraints);

        // The values area stays empty until onPressureChanged runs.
        this.pSpecificField.setText(bundle.getString(
            "FixTmMCkdryChartFrame.p_specific_TextField.text")); // NOI18N
        this.pSpecificField.setName("p_specific_TextField"); // NOI18N
        this.pSpecificField.addActionListener(
            new KdryChartPressureListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(
            4, 4, 4, 4);
        this.specialPPanel.add(this.pSpecificField, gridBagConstraints);

        this.pSpecificValuesArea.setEditable(false);
        this.pSpecificValuesArea.setColumns(30);
        this.pSpecificValuesArea.setForeground(
            new java.awt.Color(0, 0, 255));
        // Tab size 15 lines up the tab-separated a_dry column written by onPressureChanged.
        this.pSpecificValuesArea.setRows(7);
        this.pSpecificValuesArea.setTabSize(15);
        this.pSpecificValuesArea.setName("specificPvaluesTextArea"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        this.specialPPanel.add(this.pSpecificValuesArea, gridBagConstraints);

        this.getContentPane().add(this.specialPPanel, java.awt.BorderLayout.PAGE_END);

        this.menuBar.setName("menuBar"); // NOI18N

        this.fileMenu.setText("File");
        this.fileMenu.setName("fileMenu"); // NOI18N

        this.exportPngMenuItem.setText("Export PNG");
        this.exportPngMenuItem.setName("exportPNG"); // NOI18N
        this.exportPngMenuItem.addActionListener(
            new KdryChartExportPngListener(this));
        this.fileMenu.add(this.exportPngMenuItem);

        this.exportSvgMenuItem.setText("Export SVG");
        this.exportSvgMenuItem.setName("exportSVG"); // NOI18N
        this.exportSvgMenuItem.addActionListener(
            new KdryChartExportSvgListener(this));
        this.fileMenu.add(this.exportSvgMenuItem);

        this.menuBar.add(this.fileMenu);

        this.setJMenuBar(this.menuBar);

        // Sizes the frame before the constructor adds the chart panel and sets the minimum size.
        this.pack();
    }
    // View Actions

    final void exportPng(ActionEvent evt) {

        final JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("PNG Files", "png"));
        fc.setCurrentDirectory(this.exportDir);
        String path;
        if (fc.showDialog(this, "Export graphic as png image") == JFileChooser.APPROVE_OPTION) {
            // ".png" is appended only when ".PNG" appears nowhere in the path, ignoring case:
            // "chart" becomes "chart.png", but "chart.png.old" is kept as is.
            if (!(path = fc.getSelectedFile().getAbsolutePath()).toUpperCase().contains(".PNG")) {
                path += ".png";
            }
            this.chartPanel.repaint();
            // The status line shows whatever text ChartPanel.exportPng returns for this path.
            MainWindow.setStatusText(this.chartPanel.exportPng(path));
        }
    }

    final void exportSvg(ActionEvent evt) {

        final JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("SVG Files", "svg"));
        fc.setCurrentDirectory(this.exportDir);
        String path;
        if (fc.showDialog(this,
            "Export graphic as svg vector graphic") == JFileChooser.APPROVE_OPTION) {
            // Same extension rule as exportPng, e.g. "plot" becomes "plot.svg".
            if (!(path = fc.getSelectedFile().getAbsolutePath()).toUpperCase().contains(".SVG")) {
                path += ".svg";
            }
            // Writes the file through drawChart with a null first argument and the target path.
            this.chartPanel.drawChart(null, path);
        }
    }

    final void onPressureChanged(ActionEvent evt) {
        if (this.initializing) {
            return;
        }

        double p_spec;
        final float[] k_dry_EB;
        StringBuilder values;
        int iv;
        // Parses the field with Conversions.string2double, passing 1e-6 as second argument.
        // getKdryForP then gives one k_dry per index iv, and the same iv is passed to getA_EB_nom.
        p_spec = Conversions.string2double(this.pSpecificField.getText(), 1e-6);
        k_dry_EB = brakeModels[selectedModel].getKdryForP(p_spec);

        values = new StringBuilder();
        // Each line holds k_dry, a tab, then a_dry = k_dry * A_EB_nom(iv); e.g. 0.85 with A_EB_nom
        // 1.2 gives "k_dry(p,v0)=0.850\ta_dry(p,v0)=1.020".
        for (iv = 0; iv < k_dry_EB.length; iv++) {
            values.append("k_dry(p,v" + iv + ")=" + kdryFormat.format(k_dry_EB[iv]));
            values.append(
                "\ta_dry(p,v" + iv + ")=" + kdryFormat.format(
                k_dry_EB[iv]
                * brakeModels[selectedModel].getA_EB_nom(iv)) + "\n");
        }

        this.pSpecificValuesArea.setText(values.toString());
    }

    final void onModelSelectionChanged(ActionEvent evt) {

        if (this.initializing) {
            return;
        }

        int index = this.modelSelectorCombo.getSelectedIndex();
        // -1 means the typed text matched no item, so the previous selection stays.
        if (index < 0) {
            return;
        }
        this.selectedModel = index;

        // Refreshes the pressure table for the new model before the chart is repainted and laid
        // out again.
        this.onPressureChanged(null);
        this.chartPanel.repaint();
        this.chartPanel.revalidate();
    }
}
