/*
 * Builds and refreshes a scrollable Swing form for one track profile and its movement authority.
 * The form covers the initial MRSP speed, the ETCS baseline, the type of target and its data, the
 * release speed source and level, three two-row tables (gradients, reduced adhesion sections,
 * balise locations) and three brake inhibition locations. Each control, table model and the shared
 * renderer is handed this panel, and edits in text fields take effect only when Enter is pressed.
 * update() reads the TrackProfile from the presenter and writes every control from it, converting
 * speeds from m/s to km/h, while the updating flag blocks nested refreshes. The constructor builds
 * the whole layout, then the tables, and calls update() last, because update() touches every
 * control including the tables.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import model.TrackProfile;
import model.TrackProfile.Levels;

import presenter.Presenter;
import presenter.ProjectMemberPresenter;
import presenter.TrackProfilePresenter;

/**
 * Implementing IHasProjectMemberPresenter obliges the panel to expose its presenter through
 * getPresenter(), which returns the same TrackProfilePresenter passed to the constructor.
 */
public final class TrackProfilePanel extends JPanel implements
        IHasProjectMemberPresenter {

    // //////////////////////////////////////////////////
    // Private fields
    // //////////////////////////////////////////////////

    private final RXTable gradientTable;
    /**
     * The three tables are final but are assigned only near the end of the constructor, after the
     * surrounding layout exists; update() repaints them, so it must not run before they are set.
     */
    private final RXTable reducedAdhesionTable;
    private final RXTable baliseTable;

    /**
     * Each table model is created at the start of the constructor with this panel as its argument,
     * before any component exists, so the tables can be bound to them later in the constructor.
     */
    private final TrackProfileRedAdhesionTableModel reducedAdhesionModel;

    private final TrackProfileGradientTableModel gradientModel;

    private final TrackProfileBgTableModel baliseModel;
    /**
     * One renderer instance serves every column of all three tables. As a field initializer it
     * runs before the constructor body, so when it receives this panel, presenter and the models
     * are still null; its own construction must not read them.
     */
    private final TrackProfileRightAlignedRenderer cellRenderer = new TrackProfileRightAlignedRenderer(
            this);

    // Guards against re-entrant updates triggered by listeners while the
    // components are being refreshed
    boolean updating = false;

    // //////////////////////////////////////////////////
    // Controlled object
    // //////////////////////////////////////////////////

    final TrackProfilePresenter presenter;

    // //////////////////////////////////////////////////
    // Swing components
    // //////////////////////////////////////////////////

    private JScrollPane reducedAdhesionScroll;
    /**
     * Hint labels sit above each table and describe what its two rows hold, since the tables show
     * entries as columns.
     */
    private JLabel reducedAdhesionHintLabel;
    private JPanel balisePanel;
    private JScrollPane baliseScroll;
    private JLabel baliseHintLabel;
    /**
     * Controls declared without a modifier are package-private, so other classes in the view
     * package can reach them directly; the private ones are used only inside this class.
     */
    JRadioButton baseline2Button;
    JRadioButton baseline3MR1Button;
    JRadioButton baseline3R2Button;
    private ButtonGroup baselineGroup;
    /**
     * The EoA/SvL and LoA/MRSP radio buttons share targetTypeGroup, so selecting one deselects the
     * other and fires item events on both.
     */
    JRadioButton eoaSvlButton;
    private ButtonGroup targetTypeGroup;
    /**
     * Holds the end of authority or limit of authority location in metres; update() writes it
     * without unit conversion.
     */
    JTextField eoaLoaField;
    private JLabel eoaLoaLabel;
    /**
     * Trackside and onboard release buttons share releaseSpeedGroup; when trackside is selected,
     * update() enables releaseSpeedField and disables both level buttons.
     */
    JRadioButton tracksideReleaseButton;

    /**
     * Shows the release speed in km/h; it is editable only while the trackside release option is
     * selected.
     */
    JTextField releaseSpeedField;
    private JPanel gradientsPanel;
    private JScrollPane gradientScroll;
    private JLabel gradientHintLabel;
    private JPanel inhibitPanel;
    /**
     * Each inhibit checkbox is paired with a location field: a checked box means the profile holds
     * a location, an unchecked one means the stored location is NaN and the field shows "n/a".
     */
    JCheckBox eddyBrakeCheck;
    JTextField eddyLocField;
    JCheckBox mgBrakeCheck;
    JTextField mgLocField;
    JCheckBox regenBrakeCheck;
    JTextField regenLocField;
    private JLabel mrspInRearLabel;
    private JLabel eoaUnitLabel;
    private JLabel svlUnitLabel;
    private JLabel mrspUnitLabel;
    private JLabel releaseSpeedUnitLabel;
    private JLabel regenUnitLabel;
    private JLabel initialSpeedLabel;
    private JLabel mgUnitLabel;
    private JLabel eddyUnitLabel;
    private JLabel vMrspnLabel;
    private JLabel targetSpeedUnitLabel;
    private JLabel releaseSpeedLabel;
    private JPanel westPanel;
    private JPanel contentPanel;
    private JScrollPane contentScroll;
    /**
     * The two level buttons share levelGroup; update() selects level1Button only for Levels.L1 and
     * level23Button for every other level.
     */
    JRadioButton level1Button;
    JRadioButton level23Button;
    private ButtonGroup levelGroup;
    JRadioButton loaMrspButton;
    private JPanel tablesPanel;
    private JPanel maDataPanel;
    private JPanel etcsVersionPanel;
    private JPanel northPanel;
    private JPanel mrspPanel;
    private JPanel reducedAdhesionPanel;
    private JPanel releaseSpeedPanel;
    private ButtonGroup releaseSpeedGroup;
    JRadioButton onboardReleaseButton;
    private JPanel targetDataPanel;
    private JLabel svlLabel;
    private JPanel targetTypePanel;
    private JLabel targetSpeedLabel;
    /**
     * SvL location in metres; update() disables this field whenever the target is a limit of
     * authority.
     */
    JTextField svlField;
    JTextField mrspField;

    /**
     * Target speed in km/h; update() enables it only for a limit of authority target.
     */
    JTextField targetSpeedField;

    // //////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////

    public TrackProfilePanel(final TrackProfilePresenter presenter) {

        // The presenter is stored before anything else so that update(), called at the end of the
        // constructor, can fetch the track profile through it.
        this.presenter = presenter;
        // Models are built before the tables that display them; the tables are attached to these
        // instances in the initialization steps below.
        reducedAdhesionModel = new TrackProfileRedAdhesionTableModel(this);
        gradientModel = new TrackProfileGradientTableModel(this);
        baliseModel = new TrackProfileBgTableModel(this);

        // Every component is created up front, before any layout code runs, because the layout
        // section adds components to panels that must already exist.
        targetTypeGroup = new ButtonGroup();
        baselineGroup = new ButtonGroup();
        releaseSpeedGroup = new ButtonGroup();
        levelGroup = new ButtonGroup();
        contentScroll = new JScrollPane();
        contentPanel = new JPanel();
        northPanel = new JPanel();
        westPanel = new JPanel();
        mrspPanel = new JPanel();
        mrspInRearLabel = new JLabel();
        mrspUnitLabel = new JLabel();
        mrspField = new JTextField();
        vMrspnLabel = new JLabel();
        initialSpeedLabel = new JLabel();
        maDataPanel = new JPanel();
        etcsVersionPanel = new JPanel();
        baseline2Button = new JRadioButton();
        baseline3MR1Button = new JRadioButton();
        baseline3R2Button = new JRadioButton();
        targetTypePanel = new JPanel();
        eoaSvlButton = new JRadioButton();
        loaMrspButton = new JRadioButton();
        targetDataPanel = new JPanel();
        eoaLoaLabel = new JLabel();
        eoaLoaField = new JTextField();
        svlLabel = new JLabel();
        svlField = new JTextField();
        targetSpeedLabel = new JLabel();
        targetSpeedField = new JTextField();
        eoaUnitLabel = new JLabel();
        svlUnitLabel = new JLabel();
        targetSpeedUnitLabel = new JLabel();
        releaseSpeedPanel = new JPanel();
        onboardReleaseButton = new JRadioButton();
        tracksideReleaseButton = new JRadioButton();
        releaseSpeedField = new JTextField();
        releaseSpeedLabel = new JLabel();
        releaseSpeedUnitLabel = new JLabel();
        level1Button = new JRadioButton();
        level23Button = new JRadioButton();
        tablesPanel = new JPanel();
        gradientsPanel = new JPanel();
        gradientHintLabel = new JLabel();
        gradientScroll = new JScrollPane();
        reducedAdhesionPanel = new JPanel();
        reducedAdhesionHintLabel = new JLabel();
        reducedAdhesionScroll = new JScrollPane();
        balisePanel = new JPanel();
        baliseHintLabel = new JLabel();
        baliseScroll = new JScrollPane();
        inhibitPanel = new JPanel();
        regenBrakeCheck = new JCheckBox();
        mgBrakeCheck = new JCheckBox();
        eddyBrakeCheck = new JCheckBox();
        regenLocField = new JTextField();
        mgLocField = new JTextField();
        eddyLocField = new JTextField();
        regenUnitLabel = new JLabel();
        mgUnitLabel = new JLabel();
        eddyUnitLabel = new JLabel();

        // //////////////////////////////////////////////////
        // Setup Panel
        // //////////////////////////////////////////////////

        this.setBorder(BorderFactory.createTitledBorder("Track Profile and MA"));
        // Below 400 by 400 pixels the content does not shrink further; since all content sits
        // inside contentScroll, a smaller space produces scroll bars instead of clipped controls.
        this.setMinimumSize(new Dimension(400, 400));
        this.setLayout(new BorderLayout());

        contentPanel.setLayout(new BorderLayout());

        northPanel.setLayout(new BorderLayout());

        // westPanel holds two cells side by side: the MRSP panel at column 0 and the MA data panel
        // at column 1.
        westPanel.setLayout(new GridBagLayout());

        // The MRSP panel uses a three-column grid: a heading spanning all columns in row 0, a
        // subtitle in row 1, and label, field and unit in columns 0, 1 and 2 of row 2.
        mrspPanel.setBorder(BorderFactory.createTitledBorder("MRSP"));
        mrspPanel.setLayout(new GridBagLayout());

        mrspInRearLabel.setText("MRSP in rear of target");
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mrspPanel.add(mrspInRearLabel, gridBagConstraints);

        mrspUnitLabel.setText("km/h");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        mrspPanel.add(mrspUnitLabel, gridBagConstraints);

        mrspField.setColumns(4);
        mrspField.setHorizontalAlignment(SwingConstants.RIGHT);
        // These starting texts, like the other text field defaults below, are overwritten by
        // update() at the end of the constructor with values formatted from the track profile.
        mrspField.setText("200");
        mrspField.setToolTipText("Press \"Enter\" after changing value");
        // A JTextField fires its ActionListener only when Enter is pressed, which is why the
        // tooltip tells the user to press Enter; typing alone changes nothing.
        mrspField
                .addActionListener(new TrackProfileMrspTextListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mrspPanel.add(mrspField, gridBagConstraints);

        vMrspnLabel.setText("v_MRSPn");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 2);
        mrspPanel.add(vMrspnLabel, gridBagConstraints);

        initialSpeedLabel.setText("(initial permitted speed):");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        mrspPanel.add(initialSpeedLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        westPanel.add(mrspPanel, gridBagConstraints);

        maDataPanel.setBorder(BorderFactory.createTitledBorder("MA Data"));
        // LINE_AXIS lines up the four MA sub-panels from left to right in the order they are
        // added: ETCS version, type of target, target data, release speed data.
        maDataPanel.setLayout(new BoxLayout(maDataPanel, BoxLayout.LINE_AXIS));

        etcsVersionPanel.setBorder(BorderFactory
                .createTitledBorder("ETCS Version"));
        // A three-row, one-column grid gives each baseline button an equal cell, one per row.
        etcsVersionPanel.setLayout(new GridLayout(3, 1));

        // All three baseline buttons share one group, so only one baseline can be selected at a
        // time.
        baselineGroup.add(baseline2Button);
        baseline2Button.setText("Baseline 2+");
        baseline2Button.addItemListener(new TrackProfileBl2Listener(this));
        etcsVersionPanel.add(baseline2Button);

        baselineGroup.add(baseline3MR1Button);
        baseline3MR1Button.setText("Baseline 3 MR1");
        baseline3MR1Button
                .addItemListener(new TrackProfileBl3mr1Listener(this));
        etcsVersionPanel.add(baseline3MR1Button);

        baselineGroup.add(baseline3R2Button);
        // The button is selected before its listener is attached, so this initial selection fires
        // no item event; the same order is kept for every preselected button in the constructor.
        baseline3R2Button.setSelected(true);
        baseline3R2Button.setText("Baseline 3 R2");
        baseline3R2Button.addItemListener(new TrackProfileBl3r2Listener(this));
        etcsVersionPanel.add(baseline3R2Button);

        maDataPanel.add(etcsVersionPanel);

        targetTypePanel.setBorder(BorderFactory
                .createTitledBorder("Type of Target"));
        targetTypePanel.setLayout(new GridLayout(2, 1));

        targetTypeGroup.add(eoaSvlButton);
        // EoA and SvL is the starting target type; update() may switch to LoA or MRSP right after,
        // depending on the track profile.
        eoaSvlButton.setSelected(true);
        eoaSvlButton.setText("EoA and SvL");
        eoaSvlButton.addItemListener(new TrackProfileEoaListener(this));
        targetTypePanel.add(eoaSvlButton);

        targetTypeGroup.add(loaMrspButton);
        loaMrspButton.setText("LoA or MRSP");
        loaMrspButton.addItemListener(new TrackProfileLoaListener(this));
        targetTypePanel.add(loaMrspButton);

        maDataPanel.add(targetTypePanel);

        targetDataPanel.setBorder(BorderFactory.createTitledBorder("Target Data"));
        // Target data uses a grid of three rows (EoA/LoA, SvL, target speed), each with label in
        // column 0, field in column 1 and unit in column 2.
        targetDataPanel.setLayout(new GridBagLayout());

        eoaLoaLabel.setText("EoA/LoA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 2);
        targetDataPanel.add(eoaLoaLabel, gridBagConstraints);

        eoaLoaField.setColumns(6);
        eoaLoaField.setHorizontalAlignment(SwingConstants.RIGHT);
        eoaLoaField.setText("2000");
        eoaLoaField.setToolTipText("Press \"Enter\" after changing value");
        eoaLoaField
                .addActionListener(new TrackProfileEoaLoaLocListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        targetDataPanel.add(eoaLoaField, gridBagConstraints);

        svlLabel.setText("SvL");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 2);
        targetDataPanel.add(svlLabel, gridBagConstraints);

        svlField.setColumns(6);
        svlField.setHorizontalAlignment(SwingConstants.RIGHT);
        svlField.setText("2500");
        svlField.setToolTipText("Press \"Enter\" after changing value");
        svlField.addActionListener(new TrackProfileSvlListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        targetDataPanel.add(svlField, gridBagConstraints);

        targetSpeedLabel.setText("Target speed");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 2);
        targetDataPanel.add(targetSpeedLabel, gridBagConstraints);

        targetSpeedField.setColumns(4);
        targetSpeedField.setHorizontalAlignment(SwingConstants.RIGHT);
        targetSpeedField.setText("0");
        targetSpeedField.setToolTipText("Press \"Enter\" after changing value");
        targetSpeedField
                .addActionListener(new TrackProfileVTgtListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        targetDataPanel.add(targetSpeedField, gridBagConstraints);

        eoaUnitLabel.setText("m");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        targetDataPanel.add(eoaUnitLabel, gridBagConstraints);

        svlUnitLabel.setText("m");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        targetDataPanel.add(svlUnitLabel, gridBagConstraints);

        targetSpeedUnitLabel.setText("km/h");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        targetDataPanel.add(targetSpeedUnitLabel, gridBagConstraints);

        maDataPanel.add(targetDataPanel);

        releaseSpeedPanel.setBorder(BorderFactory.createTitledBorder("Release Speed Data"));
        // The release speed panel stacks four rows: onboard option in row 0, the two level buttons
        // in row 1, trackside option in row 2 and the release speed entry in row 3.
        releaseSpeedPanel.setLayout(new GridBagLayout());

        releaseSpeedGroup.add(onboardReleaseButton);
        onboardReleaseButton.setSelected(true);
        onboardReleaseButton.setText("Release speed calculated onboard");
        onboardReleaseButton
                .addItemListener(new TrackProfileOnboardRsRadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        releaseSpeedPanel.add(onboardReleaseButton, gridBagConstraints);

        releaseSpeedGroup.add(tracksideReleaseButton);
        tracksideReleaseButton.setText("Release speed sent by trackside");
        tracksideReleaseButton
                .addItemListener(new TrackProfileFixRsRadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        releaseSpeedPanel.add(tracksideReleaseButton, gridBagConstraints);

        releaseSpeedField.setColumns(4);
        releaseSpeedField.setHorizontalAlignment(SwingConstants.RIGHT);
        releaseSpeedField.setText("20");
        releaseSpeedField
                .setToolTipText("Press \"Enter\" after changing value");
        releaseSpeedField
                .addActionListener(new TrackProfileVRsTextListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        releaseSpeedPanel.add(releaseSpeedField, gridBagConstraints);

        releaseSpeedLabel.setText("Release speed");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The 23-pixel left inset indents the release speed label so the entry row sits under the
        // trackside option it belongs to.
        gridBagConstraints.insets = new Insets(0, 23, 0, 2);
        releaseSpeedPanel.add(releaseSpeedLabel, gridBagConstraints);

        releaseSpeedUnitLabel.setText("km/h");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        releaseSpeedPanel.add(releaseSpeedUnitLabel, gridBagConstraints);

        // The level buttons sit in row 1, directly under the onboard option, because update()
        // makes them editable only when the release speed is calculated onboard.
        levelGroup.add(level1Button);
        level1Button.setText("Level 1");
        level1Button.addItemListener(new TrackProfileL1RadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        releaseSpeedPanel.add(level1Button, gridBagConstraints);

        levelGroup.add(level23Button);
        // Level 2 or 3 is preselected before its listener is added, so construction triggers no
        // level change event.
        level23Button.setSelected(true);
        level23Button.setText("Level 2 or 3");
        level23Button
                .addItemListener(new TrackProfileL23RadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        releaseSpeedPanel.add(level23Button, gridBagConstraints);

        maDataPanel.add(releaseSpeedPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        westPanel.add(maDataPanel, gridBagConstraints);

        // Placing westPanel in the WEST region keeps the MRSP and MA blocks at their preferred
        // width, aligned left, instead of stretching them across the panel.
        northPanel.add(westPanel, BorderLayout.WEST);

        contentPanel.add(northPanel, BorderLayout.NORTH);

        // tablesPanel stacks its four blocks in one column: gradients in row 0, reduced adhesion
        // in row 1, balises in row 2 and brake inhibition in row 3, each anchored left.
        tablesPanel.setLayout(new GridBagLayout());

        gradientsPanel
                .setBorder(BorderFactory.createTitledBorder("Gradients"));
        gradientsPanel.setLayout(new BorderLayout());

        // The hint spells out the table orientation: each column is one entry, with its start
        // location in row 1 and its gradient in per mille in row 2.
        gradientHintLabel
                .setText("Row 1 = Start location in m, Row 2 = Gradient in \u2030");

        gradientsPanel.add(gradientHintLabel, BorderLayout.NORTH);

        // The tables only have two rows, so vertical scrolling is switched off; the default
        // horizontal policy still shows a scroll bar when the columns exceed the width.
        gradientScroll
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        gradientsPanel.add(gradientScroll, BorderLayout.CENTER);

        // With default constraints gridx and gridy are RELATIVE, so this first component lands in
        // the top-left cell, above the rows 1 to 3 used below.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        tablesPanel.add(gradientsPanel, gridBagConstraints);

        reducedAdhesionPanel
                .setBorder(BorderFactory
                        .createTitledBorder("Reduced Adhesion Sections"));
        reducedAdhesionPanel.setLayout(new BorderLayout());

        // Reduced adhesion entries are also one per column, giving a start location and a length,
        // both in metres.
        reducedAdhesionHintLabel
                .setText("Row 1 = Start location in m, Row 2 = Length in m");
        reducedAdhesionPanel.add(reducedAdhesionHintLabel,
                BorderLayout.NORTH);

        reducedAdhesionScroll
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        reducedAdhesionPanel.add(reducedAdhesionScroll,
                BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        tablesPanel.add(reducedAdhesionPanel, gridBagConstraints);

        balisePanel
                .setBorder(BorderFactory.createTitledBorder("Balise Locations"));
        balisePanel.setLayout(new BorderLayout());

        // Each balise column gives a location and its inaccuracy, both in metres.
        baliseHintLabel
                .setText("Row 1 = Balise locations in m, Row 2 = Location inaccuracy in m");
        balisePanel.add(baliseHintLabel, BorderLayout.NORTH);

        baliseScroll
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        balisePanel.add(baliseScroll, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        tablesPanel.add(balisePanel, gridBagConstraints);

        inhibitPanel.setBorder(BorderFactory
                .createTitledBorder("Inhibit Brakes Locations"));
        // The inhibit panel uses six columns: each checkbox spans two columns in row 0, and below
        // it its location field and unit take one column each in row 1.
        inhibitPanel.setLayout(new GridBagLayout());

        regenBrakeCheck.setText("inhibit regenerative brake");
        regenBrakeCheck
                .addItemListener(new TrackProfileInhRegBrakeCheckListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        inhibitPanel.add(regenBrakeCheck, gridBagConstraints);

        mgBrakeCheck.setText("inhibit Mg brakes");
        mgBrakeCheck
                .addItemListener(new TrackProfileInhMgBrakeCheckListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        inhibitPanel.add(mgBrakeCheck, gridBagConstraints);

        eddyBrakeCheck.setText("inhibit Eddy current brakes");
        eddyBrakeCheck
                .addItemListener(new TrackProfileInhEddyCheckListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        inhibitPanel.add(eddyBrakeCheck, gridBagConstraints);

        regenLocField.setColumns(6);
        regenLocField.setHorizontalAlignment(SwingConstants.RIGHT);
        regenLocField.setText("2000");
        regenLocField.setToolTipText("Press \"Enter\" after changing value");
        regenLocField
                .addActionListener(new TrackProfileInhRegBrakeLocTextListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The 20-pixel left inset indents each location field under its checkbox; the same inset
        // is repeated for the magnetic and eddy current fields.
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        inhibitPanel.add(regenLocField, gridBagConstraints);

        mgLocField.setColumns(6);
        mgLocField.setHorizontalAlignment(SwingConstants.RIGHT);
        mgLocField.setText("2000");
        mgLocField.setToolTipText("Press \"Enter\" after changing value");
        mgLocField
                .addActionListener(new TrackProfileInhMgBrakeLocTextListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        inhibitPanel.add(mgLocField, gridBagConstraints);

        eddyLocField.setColumns(6);
        eddyLocField.setHorizontalAlignment(SwingConstants.RIGHT);
        eddyLocField.setText("2000");
        eddyLocField.setToolTipText("Press \"Enter\" after changing value");
        eddyLocField.addActionListener(new TrackProfileEddyBrakeLocListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        inhibitPanel.add(eddyLocField, gridBagConstraints);

        regenUnitLabel.setText("m");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        inhibitPanel.add(regenUnitLabel, gridBagConstraints);

        mgUnitLabel.setText("m");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        inhibitPanel.add(mgUnitLabel, gridBagConstraints);

        eddyUnitLabel.setText("m");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        inhibitPanel.add(eddyUnitLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        tablesPanel.add(inhibitPanel, gridBagConstraints);

        contentPanel.add(tablesPanel, BorderLayout.CENTER);

        // The whole content panel becomes the viewport of contentScroll, so the entire form
        // scrolls as one unit.
        contentScroll.setViewportView(contentPanel);

        this.add(contentScroll, BorderLayout.CENTER);

        // //////////////////////////////////////////////////
        // Initialization steps
        // //////////////////////////////////////////////////

        gradientTable = new RXTable();
        // The table is created only now because the scroll pane it goes into and its model both
        // already exist.
        gradientTable.setSelectAllForEdit(true);
        gradientTable.setModel(gradientModel);
        // With auto resize off, columns keep their preferred widths and the table may grow wider
        // than the viewport, which the horizontal scroll bar then handles.
        gradientTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        gradientTable.setFillsViewportHeight(false);
        gradientTable.setRowSelectionAllowed(false);
        // The viewport size is taken from the table's preferred size at this moment, so the scroll
        // pane is sized to the table as built with its model.
        gradientTable.setPreferredScrollableViewportSize(gradientTable
                .getPreferredSize());
        gradientScroll.setViewportView(gradientTable);
        // The loop reaches column index 49, so the gradient model must report at least 50 columns
        // or getColumn throws; each column is set to 50 pixels and given the shared renderer.
        for (int i = 0; i < 50; i++) {
            gradientTable.getColumnModel().getColumn(i).setPreferredWidth(50);
            gradientTable.getColumnModel().getColumn(i)
                    .setCellRenderer(cellRenderer);
        }

        reducedAdhesionTable = new RXTable();
        reducedAdhesionTable.setSelectAllForEdit(true);
        reducedAdhesionTable.setModel(reducedAdhesionModel);
        reducedAdhesionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        reducedAdhesionTable.setFillsViewportHeight(false);
        reducedAdhesionTable.setRowSelectionAllowed(false);
        reducedAdhesionTable.setPreferredScrollableViewportSize(reducedAdhesionTable
                .getPreferredSize());
        reducedAdhesionScroll.setViewportView(reducedAdhesionTable);
        // The reduced adhesion model must likewise report at least 50 columns for this loop to
        // succeed.
        for (int i = 0; i < 50; i++) {
            reducedAdhesionTable.getColumnModel().getColumn(i)
                    .setPreferredWidth(50);
            reducedAdhesionTable.getColumnModel().getColumn(i)
                    .setCellRenderer(cellRenderer);
        }

        baliseTable = new RXTable();
        baliseTable.setSelectAllForEdit(true);
        baliseTable.setModel(baliseModel);
        baliseTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        baliseTable.setFillsViewportHeight(false);
        baliseTable.setRowSelectionAllowed(false);
        baliseTable.setPreferredScrollableViewportSize(baliseTable
                .getPreferredSize());
        baliseScroll.setViewportView(baliseTable);
        // The balise table is set up for only 10 columns, so its model must report at least 10.
        for (int i = 0; i < 10; i++) {
            baliseTable.getColumnModel().getColumn(i)
                    .setPreferredWidth(50);
            baliseTable.getColumnModel().getColumn(i)
                    .setCellRenderer(cellRenderer);
        }

        // update() runs last because it reads every text field, button and table; calling it
        // before the tables are assigned would dereference null table fields.
        update();

    }

    /**
     * Pulls the current track profile from the presenter and writes it into every control: button
     * selections, enabled states, text values and table repaints. Setting selections here can fire
     * item listeners, and the updating flag stops any of them from starting a second update()
     * while this one runs.
     */
    public final void update() {

        // If update() is already running, for example because a listener reacted to a setSelected
        // call made below, the nested call returns immediately and the outer call finishes the
        // refresh.
        if (updating)
            return;
        else
            updating = true;

        // The profile is fetched once, so every control in this refresh is written from the same
        // object.
        final TrackProfile trackProfile = presenter.getTrackProfile();

        // ETCS version
        switch (trackProfile.getMAtype()) {
        // Selecting a button in the baseline group deselects the previously selected one; if the
        // matching button is already selected, no item event is fired.
        case BL2:
            baseline2Button.setSelected(true);
            break;
        case BL3MR1:
            baseline3MR1Button.setSelected(true);
            break;
        case BL3R2:
            baseline3R2Button.setSelected(true);
            break;
        }

        // Type of target
        if (trackProfile.isLoa()) {
            // LOA
            loaMrspButton.setSelected(true);
            // A limit of authority target uses a target speed instead of a supervised location, so
            // the SvL field is locked and the target speed field opened.
            svlField.setEnabled(false);
            targetSpeedField.setEnabled(true);
        } else {
            // EoA and SvL
            eoaSvlButton.setSelected(true);
            svlField.setEnabled(true);
            targetSpeedField.setEnabled(false);
            // For an EoA target the target speed field is locked at zero; the formatted target
            // speed written further down replaces this text within the same call.
            targetSpeedField.setText("0");
        }

        // ETCS Level
        if (trackProfile.getLevel() == Levels.L1) {
            // Only Levels.L1 selects the Level 1 button; every other level value falls through to
            // Level 2 or 3.
            level1Button.setSelected(true);
        } else {
            level23Button.setSelected(true);
        }

        // Release speed
        if (trackProfile.isFixRS()) {
            // Trackside
            tracksideReleaseButton.setSelected(true);
            // With a trackside release speed the value is typed in, so the field is enabled; the
            // level buttons are disabled because the level choice applies only to the onboard
            // case.
            releaseSpeedField.setEnabled(true);
            level1Button.setEnabled(false);
            level23Button.setEnabled(false);
        } else {
            // Onboard
            onboardReleaseButton.setSelected(true);
            // With an onboard release speed the field is read-only display and the level choice
            // becomes editable again.
            releaseSpeedField.setEnabled(false);
            level1Button.setEnabled(true);
            level23Button.setEnabled(true);
        }

        // Text fields (speeds converted from m/s to km/h)
        mrspField.setText(Presenter.NoExpFormat_to5_0.format(trackProfile.getVMRSPn() * 3.6));
        // Locations are stored and shown in metres, so they are formatted without conversion,
        // unlike the speeds multiplied by 3.6.
        eoaLoaField.setText(Presenter.NoExpFormat_to5_2.format(trackProfile.getEoALoALoc()));
        svlField.setText(Presenter.NoExpFormat_to5_2.format(trackProfile.getSvL()));
        // Speeds are stored in m/s and shown in km/h by multiplying by 3.6; for example 55.5556
        // m/s becomes 200 km/h, matching the MRSP field's starting text.
        targetSpeedField.setText(Presenter.NoExpFormat_to5_0.format(trackProfile.getVtgt() * 3.6));
        // A stored release speed of 5.5556 m/s gives 5.5556 × 3.6 = 20 km/h, the same value as the
        // field's starting text.
        releaseSpeedField.setText(Presenter.NoExpFormat_to5_0.format(trackProfile.getVRS() * 3.6));

        // Tables
        gradientTable.repaint();
        // repaint only schedules a redraw; the tables fetch their cell values from their models
        // when painted, so no data is copied into them here.
        reducedAdhesionTable.repaint();
        baliseTable.repaint();

        // Inhibition of brakes
        if (Double.isNaN(trackProfile.getInhRegBrakeLoc())) {
            // A NaN location means the regenerative brake is not inhibited, so the checkbox is
            // cleared and the field shows "n/a" rather than a number.
            regenBrakeCheck.setSelected(false);
            regenLocField.setText("n/a");
        } else {
            regenBrakeCheck.setSelected(true);
            regenLocField.setText(Presenter.NoExpFormat_to5_2.format(trackProfile.getInhRegBrakeLoc()));
        }
        // Same NaN rule for the magnetic brake: a real number checks the box and shows the
        // location in metres.
        if (Double.isNaN(trackProfile.getInhMgBrakeLoc())) {
            mgBrakeCheck.setSelected(false);
            mgLocField.setText("n/a");
        } else {
            mgBrakeCheck.setSelected(true);
            mgLocField.setText(Presenter.NoExpFormat_to5_2.format(trackProfile.getInhMgBrakeLoc()));
        }
        // Same NaN rule for the eddy current brake location.
        if (Double.isNaN(trackProfile.getInhEddyCurrentBrakeLoc())) {
            eddyBrakeCheck.setSelected(false);
            eddyLocField.setText("n/a");
        } else {
            eddyBrakeCheck.setSelected(true);
            eddyLocField.setText(Presenter.NoExpFormat_to5_2.format(trackProfile.getInhEddyCurrentBrakeLoc()));
        }

        // The flag is cleared only after all controls are written, so every listener fired during
        // the refresh sees updating still true.
        updating = false;

    }

    // //////////////////////////////////////////////////
    // Getters & Setter
    // //////////////////////////////////////////////////

    @Override
    public final ProjectMemberPresenter getPresenter() {
        // The stored TrackProfilePresenter is returned under its ProjectMemberPresenter type; it
        // is the same instance passed to the constructor.
        return presenter;
    }

}
