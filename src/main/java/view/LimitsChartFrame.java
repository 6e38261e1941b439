/*
 * Shows a resizable chart of speed-limit curves over distance for a scenario A and an optional
 * scenario B, with menus that choose which curves and which scenario are drawn. The constructor
 * builds the menus and checks the limit data. It then creates the chart from A's distance array,
 * disables the curve checkboxes that the scenario settings rule out, and builds 18 Line objects
 * per scenario. Finally it calls updateLineVisibility, which turns the current menu selections
 * into one chart.setLineShown call per Line. exportPng and exportSvg write the chart to a file the
 * user picks, and the initializing flag stays true until the constructor's last step.
 */
package view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.filechooser.FileNameExtensionFilter;

import model.Scenarios;
import model.SpeedLimitsByLocationKmH;
import model.TrackProfile;

import presenter.Presenter;

public class LimitsChartFrame extends javax.swing.JFrame
{
    /**
     * Created once by the constructor from limitsA.d, after the data checks pass; every Line
     * reaches it only through setLineShown in updateLineVisibility.
     */
    ChartPanel2 chart;

    /**
     * Static, so every frame shares one formatter, and each constructed frame that passes the data
     * checks replaces it.
     */
    private static DecimalFormat decimalFormat;
    private final SpeedLimitsByLocationKmH limitsA;
    /**
     * May be the same object as limitsA: the constructor aliases it when scenario B is not used.
     */
    private final SpeedLimitsByLocationKmH limitsB;
    final Scenarios scenarios;

    /**
     * Scenario A curves, drawn with the full stroke of their style entry; each has a B counterpart
     * below whose id is 20 higher.
     */
    private Line ebdA;
    private Line ebiA;
    private Line ebiSfeA;
    private Line sbd1A;
    private Line sbi1A;
    private Line sbi2A;
    private Line sbi2SfeA;
    private Line sbiA;
    private Line sbiSfeA;
    private Line warnA;
    private Line warnSfeA;
    private Line permA;
    private Line permSfeA;
    private Line indA;
    private Line indSfeA;
    private Line guiA;
    private Line guiSfeA;
    private Line releaseSpeedA;

    /**
     * Scenario B curves, drawn with the thin variant of the same stroke and colour as their A
     * counterpart; when B is unused they plot A's arrays.
     */
    private Line ebdB;
    private Line ebiB;
    private Line ebiSfeB;
    private Line sbd1B;
    private Line sbi1B;
    private Line sbi2B;
    private Line sbi2SfeB;
    private Line sbiB;
    private Line sbiSfeB;
    private Line warnB;
    private Line warnSfeB;
    private Line permSfeB;
    private Line permB;
    private Line indB;
    private Line indSfeB;
    private Line guiB;
    private Line guiSfeB;
    private Line releaseSpeedB;

    /**
     * True for the whole constructor run and cleared only on its last line, so it stays true for
     * good if the constructor returns early on missing data.
     */
    boolean initializing = true;

    /**
     * Radio items are package-private, unlike most menu fields, so other classes in the package
     * can read their selection state.
     */
    JRadioButtonMenuItem bothCurvesMenuItem;
    JRadioButtonMenuItem bothScenariosMenuItem;
    private JMenu displayMenu;
    private JCheckBoxMenuItem ebdCheckbox;
    private JCheckBoxMenuItem ebiCheckbox;
    private JMenuItem exportPngItem;
    private JMenuItem exportSvgItem;
    private JMenu fileMenu;
    private JCheckBoxMenuItem guideCheckbox;
    private JCheckBoxMenuItem indCheckbox;
    private javax.swing.JPopupMenu.Separator optionsSeparator;
    private javax.swing.JMenuBar menuBar;
    JRadioButtonMenuItem onlyDistInaccuracyMenuItem;
    JRadioButtonMenuItem onlyNoDistInaccuracyMenuItem;
    private JMenu optionsMenu;
    private JCheckBoxMenuItem permCheckbox;
    private JCheckBoxMenuItem releaseSpeedCheckbox;
    private JCheckBoxMenuItem sbd1Checkbox;
    private JCheckBoxMenuItem sbi1Checkbox;
    private JCheckBoxMenuItem sbi2Checkbox;
    private JCheckBoxMenuItem sbiCheckbox;
    JRadioButtonMenuItem scenarioAOnlyMenuItem;
    JRadioButtonMenuItem scenarioBOnlyMenuItem;
    /**
     * Each button group keeps at most one item of its three selected: one group picks the
     * scenario, the other picks plain, distance-inaccuracy or both curve variants.
     */
    private ButtonGroup scenarioGroup;
    private ButtonGroup distanceGroup;
    private JCheckBoxMenuItem warnCheckbox;

    /**
     * Builds the window, then returns early with a status message if the limit data are null or
     * too short, leaving the chart and all Line fields null in that case.
     */
    public LimitsChartFrame(Scenarios scenarios, SpeedLimitsByLocationKmH limitsA, SpeedLimitsByLocationKmH limitsB)
    {
        this.scenarios = scenarios;
        //<editor-fold defaultstate="collapsed" desc=" Init all ">
        distanceGroup = new ButtonGroup();
        scenarioGroup = new ButtonGroup();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exportPngItem = new JMenuItem();
        exportSvgItem = new JMenuItem();
        displayMenu = new JMenu();
        ebdCheckbox = new JCheckBoxMenuItem();
        ebiCheckbox = new JCheckBoxMenuItem();
        sbd1Checkbox = new JCheckBoxMenuItem();
        sbi1Checkbox = new JCheckBoxMenuItem();        
        sbi2Checkbox = new JCheckBoxMenuItem();
        sbiCheckbox = new JCheckBoxMenuItem();
        warnCheckbox = new JCheckBoxMenuItem();
        indCheckbox = new JCheckBoxMenuItem();
        permCheckbox = new JCheckBoxMenuItem();
        guideCheckbox = new JCheckBoxMenuItem();
        releaseSpeedCheckbox = new JCheckBoxMenuItem();
        optionsMenu = new JMenu();
        onlyNoDistInaccuracyMenuItem = new JRadioButtonMenuItem();
        onlyDistInaccuracyMenuItem = new JRadioButtonMenuItem();
        bothCurvesMenuItem = new JRadioButtonMenuItem();
        optionsSeparator = new javax.swing.JPopupMenu.Separator();
        scenarioAOnlyMenuItem = new JRadioButtonMenuItem();
        scenarioBOnlyMenuItem = new JRadioButtonMenuItem();
        bothScenariosMenuItem = new JRadioButtonMenuItem();
        //</editor-fold>
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setName("Form"); 

        menuBar.setName("menuBar"); 

        fileMenu.setText("File");
        fileMenu.setName("fileMenu"); 

        exportPngItem.setText("Export PNG");
        exportPngItem.setName("exportPNG"); 
        // Each menu item gets its own listener instance, built with a reference to this frame, so
        // the listener can reach the frame's fields and methods.
        exportPngItem.addActionListener(new LimitsApplyActionListener(LimitsChartFrame.this));
        fileMenu.add(exportPngItem);

        exportSvgItem.setText("Export SVG");
        exportSvgItem.setName("exportSVG"); 
        exportSvgItem.addActionListener(new LimitsResetActionListener(LimitsChartFrame.this));
        fileMenu.add(exportSvgItem);

        menuBar.add(fileMenu);

        displayMenu.setText("Display");
        displayMenu.setName("displayMenu"); 
        displayMenu.addItemListener(new LimitsChartRevalidateListener(LimitsChartFrame.this));

        // Every display checkbox starts selected; the scenario checks after the chart is built
        // clear and disable the ones that do not apply.
        ebdCheckbox.setSelected(true);
        // getBundle throws MissingResourceException if view/Bundle cannot be found, and getString
        // does the same for any missing key, so each text key used below must exist in the bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("view/Bundle");
        ebdCheckbox.setText(bundle.getString("LimitsChartFrame.ebdCheckbox.text")); 
        ebdCheckbox.setName("ebdCheckbox"); 
        ebdCheckbox.addItemListener(new LimitsChartRefreshListener(LimitsChartFrame.this));        
        displayMenu.add(ebdCheckbox);

        ebiCheckbox.setSelected(true);
        ebiCheckbox.setText(bundle.getString("LimitsChartFrame.ebiCheckbox.text")); 
        ebiCheckbox.setName("ebiCheckbox"); 
        ebiCheckbox.addItemListener(new LimitsChartReloadListener(LimitsChartFrame.this));        
        displayMenu.add(ebiCheckbox);

        sbd1Checkbox.setSelected(true);
        sbd1Checkbox.setText(bundle.getString("LimitsChartFrame.sbd1Checkbox.text")); 
        sbd1Checkbox.setName("sbd1Checkbox"); 
        sbd1Checkbox.addItemListener(new LimitsChartUpdateListener(LimitsChartFrame.this));
        displayMenu.add(sbd1Checkbox);

        sbi1Checkbox.setSelected(true);
        sbi1Checkbox.setText(bundle.getString("LimitsChartFrame.sbi1Checkbox.text")); 
        sbi1Checkbox.setName("sbi1Checkbox"); 
        sbi1Checkbox.addItemListener(new LimitsChartApplyListener(LimitsChartFrame.this)); 
        displayMenu.add(sbi1Checkbox);

        sbi2Checkbox.setSelected(true);
        sbi2Checkbox.setText(bundle.getString("LimitsChartFrame.sbi2Checkbox.text")); 
        sbi2Checkbox.setName("sbi2Checkbox"); 
        sbi2Checkbox.addItemListener(new LimitsChartResetListener(LimitsChartFrame.this)); 
        displayMenu.add(sbi2Checkbox);

        sbiCheckbox.setSelected(true);
        sbiCheckbox.setText(bundle.getString("LimitsChartFrame.sbiCheckbox.text")); 
        sbiCheckbox.setName("sbiCheckbox"); 
        sbiCheckbox.addItemListener(new LimitsChartSyncListener(LimitsChartFrame.this)); 
        displayMenu.add(sbiCheckbox);

        warnCheckbox.setSelected(true);
        warnCheckbox.setText(bundle.getString("LimitsChartFrame.warnCheckbox.text")); 
        warnCheckbox.setName("warnCheckbox"); 
        warnCheckbox.addItemListener(new LimitsRedrawItemListener(LimitsChartFrame.this)); 
        displayMenu.add(warnCheckbox);

        indCheckbox.setSelected(true);
        indCheckbox.setText(bundle.getString("LimitsChartFrame.indCheckbox.text")); 
        indCheckbox.setName("indCheckbox"); 
        indCheckbox.addItemListener(new LimitsRecalcItemListener(LimitsChartFrame.this)); 
        displayMenu.add(indCheckbox);

        permCheckbox.setSelected(true);
        permCheckbox.setText(bundle.getString("LimitsChartFrame.permCheckbox.text")); 
        permCheckbox.setName("permCheckbox"); 
        permCheckbox.addItemListener(new LimitsReplotItemListener(LimitsChartFrame.this)); 
        displayMenu.add(permCheckbox);

        guideCheckbox.setSelected(true);
        guideCheckbox.setText(bundle.getString("LimitsChartFrame.guideCheckbox.text")); 
        guideCheckbox.setName("guideCheckbox"); 
        guideCheckbox.addItemListener(new LimitsRefreshItemListener(LimitsChartFrame.this)); 
        displayMenu.add(guideCheckbox);

        releaseSpeedCheckbox.setSelected(true);
        releaseSpeedCheckbox.setText(bundle.getString("LimitsChartFrame.releaseSpeedCheckbox.text")); 
        releaseSpeedCheckbox.setName("releaseSpeedCheckbox"); 
        releaseSpeedCheckbox.addItemListener(new LimitsUpdateItemListener(LimitsChartFrame.this)); 
        displayMenu.add(releaseSpeedCheckbox);

        menuBar.add(displayMenu);

        // The menu labels come from the bundle, but the File menu and its two items use fixed
        // English text.
        optionsMenu.setText(bundle.getString("LimitsChartFrame.optionsMenu.text")); 
        optionsMenu.setName("optionsMenu"); 

        distanceGroup.add(onlyNoDistInaccuracyMenuItem);
        // Selecting an item in a group fires its item listener, here before the chart or any Line
        // exists, so listeners must cope with that state while initializing is true.
        onlyNoDistInaccuracyMenuItem.setSelected(true);
        onlyNoDistInaccuracyMenuItem.setText(bundle.getString("LimitsChartFrame.onlyNoDistInaccuracyMenuItem.text")); 
        onlyNoDistInaccuracyMenuItem.setName("onlyNoDistInaccuracyMenuItem"); 
        onlyNoDistInaccuracyMenuItem.addItemListener(new LimitsSelectedRedrawListener(LimitsChartFrame.this));        
        optionsMenu.add(onlyNoDistInaccuracyMenuItem);

        distanceGroup.add(onlyDistInaccuracyMenuItem);
        onlyDistInaccuracyMenuItem.setText(bundle.getString("LimitsChartFrame.onlyDistInaccuracyMenuItem.text")); 
        onlyDistInaccuracyMenuItem.setName("onlyDistInaccuracyMenuItem"); 
        onlyDistInaccuracyMenuItem.addItemListener(new LimitsSelectedRecalcListener(LimitsChartFrame.this));        
        optionsMenu.add(onlyDistInaccuracyMenuItem);

        distanceGroup.add(bothCurvesMenuItem);
        bothCurvesMenuItem.setText(bundle.getString("LimitsChartFrame.bothCurvesMenuItem.text")); 
        bothCurvesMenuItem.setName("bothCurvesMenuItem"); 
        bothCurvesMenuItem.addItemListener(new LimitsSelectedReplotListener(LimitsChartFrame.this));        
        optionsMenu.add(bothCurvesMenuItem);

        optionsSeparator.setName("jSeparator1"); 
        optionsMenu.add(optionsSeparator);

        scenarioGroup.add(scenarioAOnlyMenuItem);
        // Scenario A alone is the default view, which hides every B line on the first visibility
        // update.
        scenarioAOnlyMenuItem.setSelected(true);
        scenarioAOnlyMenuItem.setText(bundle.getString("LimitsChartFrame.scenarioAOnlyMenuItem.text")); 
        scenarioAOnlyMenuItem.setName("scenarioAOnlyMenuItem"); 
        scenarioAOnlyMenuItem.addItemListener(new LimitsSelectedUpdateListener(LimitsChartFrame.this));        
        optionsMenu.add(scenarioAOnlyMenuItem);
        
        scenarioGroup.add(scenarioBOnlyMenuItem);
        scenarioBOnlyMenuItem.setText(bundle.getString("LimitsChartFrame.scenarioBOnlyMenuItem.text")); 
        // The B-only and both-scenario items start disabled and are enabled below only when the
        // scenarios use B.
        scenarioBOnlyMenuItem.setEnabled(false);
        scenarioBOnlyMenuItem.setName("scenarioBOnlyMenuItem"); 
        scenarioBOnlyMenuItem.addItemListener(new LimitsUseBRedrawListener(LimitsChartFrame.this));        
        optionsMenu.add(scenarioBOnlyMenuItem);
        
        scenarioGroup.add(bothScenariosMenuItem);
        bothScenariosMenuItem.setText(bundle.getString("LimitsChartFrame.bothScenariosMenuItem.text")); 
        bothScenariosMenuItem.setEnabled(false);
        bothScenariosMenuItem.setName("bothScenariosMenuItem"); 
        bothScenariosMenuItem.addItemListener(new LimitsUseBReplotListener(LimitsChartFrame.this));        
        optionsMenu.add(bothScenariosMenuItem);

        menuBar.add(optionsMenu);

        setJMenuBar(menuBar);

        // This placeholder 400 by 279 layout only sizes the first pack; once the data checks pass,
        // it is replaced by a BorderLayout holding the chart.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 279, Short.MAX_VALUE)
        );

        pack();

        this.limitsA = limitsA;
        
        // without scenario B, scenario A's limits stand in for B
        if (scenarios.isUseB())
        {
            // Using B unlocks the two menu items that can show B lines.
            this.limitsB = limitsB;
            scenarioBOnlyMenuItem.setEnabled(true);
            bothScenariosMenuItem.setEnabled(true);
        }
        else
        {
            // Aliasing means the B Lines are still built and hold A's arrays, but they stay hidden
            // while the B-related items are disabled and A-only is selected.
            this.limitsB = limitsA;
            scenarioBOnlyMenuItem.setEnabled(false);
            bothScenariosMenuItem.setEnabled(false);
        }

        initializing = true;
        // The check uses this.limitsB, not the parameter, so when B is unused it re-tests A
        // instead of failing on an unused null argument.
        if ((limitsA == null)||(this.limitsB == null)) 
        { 
            MainWindow.setStatusText("No data available."); 
            return; 
        }
        if ((limitsA.d == null)||(this.limitsB.d == null))
        {
            MainWindow.setStatusText("No distance data available."); 
            return; 
        }
        // At least three distance samples are needed; for example, arrays of length 2 stop here
        // with a status message, and the window keeps its placeholder layout.
        if ((limitsA.d.length < 3)||(this.limitsB.d.length < 3))
        {
            MainWindow.setStatusText("Too few data available."); 
            return; 
        }
        
        // The icon is looked up relative to the TextFrame class; if the resource is missing, the
        // frame keeps the default icon.
        URL imgUrl = TextFrame.class.getResource("resources/showChart16.png");
        if (imgUrl != null) 
        { 
            super.setIconImage(new ImageIcon(imgUrl).getImage()); 
        }

        super.setTitle(scenarios.getName() + ": Limits");

        // Replaces the EXIT_ON_CLOSE set earlier, so closing this chart window disposes only this
        // frame.
        super.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        super.setMinimumSize(new java.awt.Dimension(600, 400));
        super.setResizable(true);
        super.setMaximumSize(new java.awt.Dimension(32000, 32000));

        // The pattern keeps at least one integer digit and 1 to 9 fraction digits, and the symbols
        // force '.' as separator in any locale, e.g. 3 formats as "3.0" and 12.25 as "12.25".
        decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("########0.0########");
        DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
        decimalSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalSymbols);

        // Replaces the GroupLayout so the chart can fill the CENTER area; the 600 by 400 minimum
        // set above still applies.
        super.getContentPane().setLayout(new BorderLayout());
        // The frame is shown before the chart is added, so the added panel appears through the
        // normal layout pass that follows.
        super.setVisible(true);

        if (chart != null) { super.getContentPane().remove(chart); }
        // The x data of the chart always come from A's distance array, and the B curves are drawn
        // against the same samples.
        chart = new ChartPanel2(limitsA.d); 
        // The speed axis runs from 0 to the value Axis.maxInRange returns for A's ebd array over
        // indices 0 to length minus 1; B's curves do not affect the scale.
        double maxValue = Axis.maxInRange(limitsA.ebd, 0, limitsA.ebd.length - 1);
        chart.axis = new Axis("v [km/h]", Axis.Sides.Left,  Axis.ScaleTypes.LIN, 0, maxValue, chart);
        super.getContentPane().add(chart, BorderLayout.CENTER);

        // With LoA, the sbd1, sbi1, sbi2 and release-speed checkboxes are cleared and locked;
        // clearing them fires their item listeners while the Lines are still null.
        if (scenarios.isLoA())
        {
            sbd1Checkbox.setSelected(false);
            sbi1Checkbox.setSelected(false);
            sbi2Checkbox.setSelected(false);
            releaseSpeedCheckbox.setSelected(false);
            sbd1Checkbox.setEnabled(false);
            sbi1Checkbox.setEnabled(false);
            sbi2Checkbox.setEnabled(false);
            releaseSpeedCheckbox.setEnabled(false);
        }
        // Guidance curves are cleared and locked when no normal service brake model exists, when
        // the national value Q_nvGUIPerm is false, or when the MA type is BL2.
        if ((scenarios.getNormalServiceBrakeModel() == null)||(!scenarios.getNationalValues().getQ_nvGUIPerm())
            ||(scenarios.getTrackProfile().getMAtype() == TrackProfile.MAtypes.BL2))
        {
            guideCheckbox.setSelected(false);
            guideCheckbox.setEnabled(false);
        }
        
        // Locks sbd1, sbi1 and sbi2 when Q_nvSBTSMPerm is false, or when the MA type is BL2 and
        // the train has no service brake interface; a checkbox already cleared by LoA just stays
        // cleared.
        if ((!scenarios.getNationalValues().getQ_nvSBTSMPerm())
            ||((scenarios.getTrackProfile().getMAtype() == TrackProfile.MAtypes.BL2)
            &&(!scenarios.getTrainModel().hasSbInterface())))
        {
            sbd1Checkbox.setSelected(false);
            sbd1Checkbox.setEnabled(false);
            sbi1Checkbox.setSelected(false);
            sbi1Checkbox.setEnabled(false);
            sbi2Checkbox.setSelected(false);
            sbi2Checkbox.setEnabled(false);
        }
        // The sbi checkbox is locked only for BL2, and then when either the service brake
        // interface is missing or Q_nvSBTSMPerm is false.
        if ((scenarios.getTrackProfile().getMAtype() == TrackProfile.MAtypes.BL2)
            &&((!scenarios.getTrainModel().hasSbInterface())
            ||(!scenarios.getNationalValues().getQ_nvSBTSMPerm())))
        {
            sbiCheckbox.setSelected(false);
            sbiCheckbox.setEnabled(false);
        }

        // Define line styles and set up limit curves
        Line line = (Line)Presenter.lineStyles.get(0); ebdA = new Line(0, "ebd_A", limitsA.ebd, line.color_, line.strokeID_, line.stroke_);
        // B reuses the A style entry but passes Presenter.getThinStroke of its stroke id, so the
        // pair shares a colour and differs in line weight; for example ebd_A has id 0 and ebd_B
        // has id 20.
        ebdB = new Line(20, "ebd_B", this.limitsB.ebd, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(1); ebiA = new Line(1, "ebi_A", limitsA.ebi, line.color_, line.strokeID_, line.stroke_);
        ebiB = new Line(21, "ebi_B", this.limitsB.ebi, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(2); ebiSfeA = new Line(2, "ebiSFE_A", limitsA.ebiSFE, line.color_, line.strokeID_, line.stroke_);
        ebiSfeB = new Line(22, "ebiSFE_B", this.limitsB.ebiSFE, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(3); sbd1A = new Line(3, "sbd1_A", limitsA.sbd1, line.color_, line.strokeID_, line.stroke_);
        sbd1B = new Line(23, "sbd1_B", this.limitsB.sbd1, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(4); sbi1A = new Line(4, "sbi1_A", limitsA.sbi1, line.color_, line.strokeID_, line.stroke_);
        sbi1B = new Line(24, "sbi1_B", this.limitsB.sbi1, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(5); sbi2A = new Line(5, "sbi2_A", limitsA.sbi2, line.color_, line.strokeID_, line.stroke_);
        sbi2B = new Line(25, "sbi2_B", this.limitsB.sbi2, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(6); sbi2SfeA = new Line(6, "sbi2SFE_A", limitsA.sbi2SFE, line.color_, line.strokeID_, line.stroke_);
        sbi2SfeB = new Line(26, "sbi2SFE_B", this.limitsB.sbi2SFE, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(7); sbiA = new Line(7, "sbi_A", limitsA.sbi, line.color_, line.strokeID_, line.stroke_);
        sbiB = new Line(27, "sbi_B", this.limitsB.sbi, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(8); sbiSfeA = new Line(8, "sbiSFE_A", limitsA.sbiSFE, line.color_, line.strokeID_, line.stroke_);
        sbiSfeB = new Line(28, "sbiSFE_B", this.limitsB.sbiSFE, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        // The warning, permitted, indication and guidance curves read the warnSBI, permSBI, indSBI
        // and gui arrays, each paired with an SFE array for the distance-inaccuracy variant.
        line = (Line)Presenter.lineStyles.get(9); warnA = new Line(9, "warn_A", limitsA.warnSBI, line.color_, line.strokeID_, line.stroke_);
        warnB = new Line(29, "warn_B", this.limitsB.warnSBI, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(10); warnSfeA = new Line(10, "warnSFE_A", limitsA.warnSBISFE, line.color_, line.strokeID_, line.stroke_);
        warnSfeB = new Line(30, "warnSFE_B", this.limitsB.warnSBISFE, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(11); permA = new Line(11, "perm_A", limitsA.permSBI, line.color_, line.strokeID_, line.stroke_);
        permB = new Line(31, "perm_B", this.limitsB.permSBI, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(12); permSfeA = new Line(12, "permSFE_A", limitsA.permSBISFE, line.color_, line.strokeID_, line.stroke_);
        permSfeB = new Line(32, "permSFE_B", this.limitsB.permSBISFE, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(13); indA = new Line(13, "ind_A", limitsA.indSBI, line.color_, line.strokeID_, line.stroke_);
        indB = new Line(33, "ind_B", this.limitsB.indSBI, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(14); indSfeA = new Line(14, "indSFE_A", limitsA.indSBISFE, line.color_, line.strokeID_, line.stroke_);
        indSfeB = new Line(34, "indSFE_B", this.limitsB.indSBISFE, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(15); guiA = new Line(15, "gui_A", limitsA.gui, line.color_, line.strokeID_, line.stroke_);
        guiB = new Line(35, "gui_B", this.limitsB.gui, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        line = (Line)Presenter.lineStyles.get(16); guiSfeA = new Line(16, "guiSFE_A", limitsA.guiSFE, line.color_, line.strokeID_, line.stroke_);
        guiSfeB = new Line(36, "guiSFE_B", this.limitsB.guiSFE, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        // The release-speed pair has ids 17 and 37, the last of each scenario's range.
        line = (Line)Presenter.lineStyles.get(17); releaseSpeedA = new Line(17, "rs_A", limitsA.releaseSpeed, line.color_, line.strokeID_, line.stroke_);
        releaseSpeedB = new Line(37, "rs_B", this.limitsB.releaseSpeed, line.color_, line.strokeID_, Presenter.getThinStroke(line.strokeID_));

        // update line visibility
        updateLineVisibility();
        
        // The PNG and SVG export items are enabled only when Presenter.isETCSLic returns true;
        // otherwise both stay greyed out.
        if (Presenter.isETCSLic())
        {
            exportPngItem.setEnabled(true);
            exportSvgItem.setEnabled(true);        
        }
        else
        {
            exportPngItem.setEnabled(false);
            exportSvgItem.setEnabled(false);            
        }

        // Reached only when every data check passed and all Lines and the chart are set up.
        initializing = false;
    }

    /**
     * Recomputes every Line's shown state from the menus: a curve needs its checkbox, its scenario
     * not excluded by the other scenario's "only" item, and, for split curves, its variant not
     * excluded by the distance option.
     */
    final void updateLineVisibility()
    {
        // ebd, sbd1, sbi1 and release speed have no SFE variant, so only the checkbox and the
        // scenario choice decide them.
        chart.setLineShown(ebdA,             (ebdCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected()));
        chart.setLineShown(ebdB,             (ebdCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected()));
        // The plain curve hides when only the distance-inaccuracy item is selected; in the default
        // state (A only, no distance inaccuracy) ebiA shows, while ebiSfeA and ebiB stay hidden.
        chart.setLineShown(ebiA,             (ebiCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(ebiB,             (ebiCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        // The SFE variant hides when the no-distance-inaccuracy item is selected, so "both curves"
        // is the one choice that shows plain and SFE lines together.
        chart.setLineShown(ebiSfeA,          (ebiCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(ebiSfeB,          (ebiCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbd1A,            (sbd1Checkbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected()));
        chart.setLineShown(sbd1B,            (sbd1Checkbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected()));
        chart.setLineShown(sbi1A,            (sbi1Checkbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected()));
        chart.setLineShown(sbi1B,            (sbi1Checkbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected()));
        // The sbi2 checkbox controls both sbi2 and sbi2SFE, just as the ebi checkbox controls both
        // ebi lines.
        chart.setLineShown(sbi2A,            (sbi2Checkbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbi2B,            (sbi2Checkbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbi2SfeA,         (sbi2Checkbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbi2SfeB,         (sbi2Checkbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbiA,             (sbiCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbiB,             (sbiCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbiSfeA,          (sbiCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(sbiSfeB,          (sbiCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(warnA,            (warnCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(warnB,            (warnCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(warnSfeA,         (warnCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(warnSfeB,         (warnCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(permA,            (permCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(permB,            (permCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(permSfeA,         (permCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(permSfeB,         (permCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(indA,             (indCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(indB,             (indCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(indSfeA,          (indCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(indSfeB,          (indCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        // The guidance lines follow guideCheckbox, which the constructor locks off when its
        // conditions fail, so both gui variants stay hidden then.
        chart.setLineShown(guiA,             (guideCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(guiB,             (guideCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(guiSfeA,          (guideCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        chart.setLineShown(guiSfeB,          (guideCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected())&&(!onlyNoDistInaccuracyMenuItem.isSelected()));
        // With both scenarios selected, neither "only" item is selected, so every A and B curve
        // with a ticked checkbox shows.
        chart.setLineShown(releaseSpeedA,    (releaseSpeedCheckbox.isSelected())&&(!scenarioBOnlyMenuItem.isSelected()));
        chart.setLineShown(releaseSpeedB,    (releaseSpeedCheckbox.isSelected())&&(!scenarioAOnlyMenuItem.isSelected()));
    }

    /**
     * Lets the user pick a file, then passes the path to the chart's PNG export and shows the
     * returned text in the main status bar.
     */
    final void exportPng(ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("PNG Files", "png"));

        // The chooser opens in the graphics directory that Presenter resolves for the scenarios'
        // package.
        chooser.setCurrentDirectory(Presenter.getPackageGraphicsDirectory(scenarios.getPackage()));
        // Any result other than APPROVE_OPTION, such as cancel or an error, leaves without writing
        // anything.
        int returnVal = chooser.showDialog(LimitsChartFrame.this, "Export graphic as png image");
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            String filePath = chooser.getSelectedFile().getAbsolutePath();
            // The extension test is case-insensitive and checks the whole path, e.g. "plot"
            // becomes "plot.png", while "Plot.PNG" and "a.png.old" stay unchanged.
            if (!(filePath.toUpperCase()).contains(".PNG")) { filePath += ".png"; }
            // Asks for a repaint before export; repaint only queues a paint request, so the export
            // call right after does not wait for it.
            chart.repaint();
            MainWindow.setStatusText(chart.exportPng(filePath));
        }
    }

    /**
     * Same chooser flow as exportPng, but with an SVG filter, and the file is written through
     * paintChart; no status text is set here.
     */
    final void exportSvg(ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("SVG Files", "svg"));

        chooser.setCurrentDirectory(Presenter.getPackageGraphicsDirectory(scenarios.getPackage()));
        int returnVal = chooser.showDialog(LimitsChartFrame.this, "Export graphic as svg vector graphic");
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            String filePath = chooser.getSelectedFile().getAbsolutePath();
            // As for PNG, ".svg" is appended only when ".SVG" appears nowhere in the upper-cased
            // path.
            if (!(filePath.toUpperCase()).contains(".SVG")) { filePath += ".svg"; }
            // Passes null in place of a Graphics object together with the path, so the chart draws
            // into the file and not onto the screen.
            chart.paintChart(null, filePath);
        }
    }
}
