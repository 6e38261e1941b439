/*
 * Builds a Swing editor for one BrakeComponentModel and fills it from that model. The constructor
 * lays out nested sub-panels in a vertical stack: name, description and element count; failure
 * probability; the random-variable list with its buttons; and, for actor components only, seven
 * deceleration forces plus adhesion and brake-kind check boxes. Every text field, the combo box,
 * each check box, each button and the description document gets a listener object built with this
 * panel, and the widgets those objects may need are package-private. updateDisplayedProperties
 * stores the model and copies its values into the controls. getMinimumSize and getPreferredSize
 * later read that model's type to decide whether the actor sub-panels count toward the height. The
 * updating flag is true during construction and while values are copied in, and false otherwise.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import model.FixTrainMC.BernoulliDistDouble;
import model.FixTrainMC.BrakeComponentModel;

import presenter.FixTrainMCPresenter;
import presenter.Presenter;

/**
 * The class is final, and so are both size overrides, so subclasses cannot change the sizing rules
 * below. The outer BorderLayout puts the stacked editor at NORTH and an empty filler panel at
 * CENTER.
 */
public final class FixTmMCBrakeComponentPanel extends JPanel {
    /**
     * Stored once by the constructor and package-private, so the listener objects that receive
     * this panel can reach it.
     */
    final FixTrainMCPresenter presenter;
    /**
     * Both formats refer to the same Presenter.NoExpFormat_to5_1 instance. percentFormat renders
     * the low-adhesion value after it is scaled by 100, and forceFormat renders the seven
     * deceleration forces.
     */
    private final DecimalFormat percentFormat = Presenter.NoExpFormat_to5_1;
    private final DecimalFormat forceFormat = Presenter.NoExpFormat_to5_1;
    /**
     * Model currently shown. It is null until the first updateDisplayedProperties call, and both
     * size overrides dereference it, so that call must come before the panel is laid out.
     */
    BrakeComponentModel model;
    /**
     * True while the panel itself writes into its controls: from field initialisation to the end
     * of the constructor, and for the whole of updateDisplayedProperties. It is package-private,
     * so the listener objects built with this panel can read it.
     */
    boolean updating = true;

    /**
     * Runs in three phases. First every widget is created before any is configured. Then each
     * group is configured and added to its parent sub-panel. Last, the description listener is
     * attached and updating is cleared. Listeners receive this panel while model is still null,
     * and model stays null until updateDisplayedProperties runs.
     */
    public FixTmMCBrakeComponentPanel(FixTrainMCPresenter p) {
        presenter = p;

        //---------------------------------------------------------------------------------------------------
        // Create the GUI components
        //---------------------------------------------------------------------------------------------------

        brakeComponentPanel = new JPanel();
        generalBcmPanel = new JPanel();
        bcmNameLabel = new JLabel();
        bcmNameField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionArea = new JTextArea();
        nElementsPanel = new JPanel();
        nElementsLabel = new JLabel();
        nElementsTextField = new JTextField();
        unavailabilityPanel = new JPanel();
        qLabel = new JLabel();
        failProbComboBox = new JComboBox<>();
        randVarsPanel = new JPanel();
        varNamesPanel = new JPanel();
        randVarsListScrollPane = new JScrollPane();
        randVarsList = new JList<>();
        buttonsPanel = new JPanel();
        createLocalRandVarButton = new JButton();
        createGlobalRandVarButton = new JButton();
        addGlobalRandVarButton = new JButton();
        editRandVarButton = new JButton();
        removeRandVarButton = new JButton();
        actorPanel = new JPanel();
        forcesPanel = new JPanel();
        f0Label = new JLabel();
        f0Field = new JTextField();
        f1Label = new JLabel();
        f1Field = new JTextField();
        f2Label = new JLabel();
        f2Field = new JTextField();
        f3Label = new JLabel();
        f3Field = new JTextField();
        f4Label = new JLabel();
        f4Field = new JTextField();
        f5Label = new JLabel();
        f5Field = new JTextField();
        f6Label = new JLabel();
        f6Field = new JTextField();
        nLabel0 = new JLabel();
        nLabel1 = new JLabel();
        nLabel2 = new JLabel();
        nLabel3 = new JLabel();
        nLabel4 = new JLabel();
        nLabel5 = new JLabel();
        nLabel6 = new JLabel();
        tractionCheckBox = new JCheckBox();
        adhesionPanel = new JPanel();
        adhesionIndependentCheckBox = new JCheckBox();
        relDecForceLowAdhLabel = new JLabel();
        relDecForceRedLowAdhTextField = new JTextField();
        jLabel1 = new JLabel();
        otherParamsPanel = new JPanel();
        usedByServiceBrakeCheckBox = new JCheckBox();
        isRegBrakeCheckBox = new JCheckBox();
        isMgBrakeCheckBox = new JCheckBox();
        isEddyCurrentCheckBox = new JCheckBox();
        jPanel1 = new JPanel();

        //---------------------------------------------------------------------------------------------------

        setName("Form");
        setOpaque(false);
        setRequestFocusEnabled(false);
        setLayout(new BorderLayout());

        // All visible texts and tooltips come from the view/Bundle resource bundle, except the
        // General Properties title, the Name and Description labels and the description
        // placeholder. ResourceBundle.getString throws MissingResourceException for an absent key,
        // so renaming a key here means renaming it in the bundle too.
        ResourceBundle bundle = ResourceBundle.getBundle("view/Bundle");
        brakeComponentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("FixTmMCBrakeComponentPanel.brakeComponentPanel.border.title")));
        brakeComponentPanel.setName("brakeComponentPanel");
        // Vertical box: the general-properties, unavailability, random-variable and actor
        // sub-panels stack top to bottom in the order they are added below.
        brakeComponentPanel.setLayout(new javax.swing.BoxLayout(brakeComponentPanel, BoxLayout.PAGE_AXIS));

        generalBcmPanel.setBorder(BorderFactory.createTitledBorder("General Properties"));
        generalBcmPanel.setName("generalBcmPanel");
        generalBcmPanel.setLayout(new GridBagLayout());

        bcmNameLabel.setText("Name");
        bcmNameLabel.setName("bcmNameLabel");
        // A fresh GridBagConstraints is created before each add, so no setting from one cell
        // carries into the next. Any field left unset keeps its GridBagConstraints default.
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        generalBcmPanel.add(bcmNameLabel, gridBagConstraints);

        bcmNameField.setColumns(20);
        bcmNameField.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.bcmNameTextField.toolTipText"));
        bcmNameField.setName("bcmNameTextField");
        // The name goes to its listener through an ActionListener, which a JTextField fires only
        // when Enter is pressed. Typing without pressing Enter sends nothing. The same holds for
        // every text field below that uses addActionListener.
        bcmNameField.addActionListener(new BrakeBcmNameListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        generalBcmPanel.add(bcmNameField, gridBagConstraints);

        descriptionLabel.setText("Description");
        descriptionLabel.setName("descriptionLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 4, 0, 4);
        generalBcmPanel.add(descriptionLabel, gridBagConstraints);

        descriptionArea.setColumns(20);
        // Fixed 11-point Tahoma font; the style argument 0 is Font.PLAIN.
        descriptionArea.setFont(new Font("Tahoma", 0, 11));
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(5);
        // This placeholder text is set before the document listener is attached at the end of the
        // constructor, so it fires no document event.
        descriptionArea.setText("Description");
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setAutoscrolls(false);
        descriptionArea.setBorder(BorderFactory.createEtchedBorder());
        // The 170 by 80 minimum stops the five-row, word-wrapped area from collapsing when the
        // grid has less room than the area prefers.
        descriptionArea.setMinimumSize(new Dimension(170, 80));
        descriptionArea.setName("descriptionTextArea");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        generalBcmPanel.add(descriptionArea, gridBagConstraints);

        // Row 2 of the general grid spans both columns and holds the element-count label and field
        // side by side in a horizontal box.
        nElementsPanel.setName("jPanel3");
        nElementsPanel.setLayout(new javax.swing.BoxLayout(nElementsPanel, BoxLayout.LINE_AXIS));

        nElementsLabel.setText(bundle.getString("FixTmMCBrakeComponentPanel.nElementsLabel.text"));
        nElementsLabel.setName("nElementsLabel");
        nElementsPanel.add(nElementsLabel);

        nElementsTextField.setColumns(3);
        nElementsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Shown only until updateDisplayedProperties replaces it with the model's getNperControl
        // value.
        nElementsTextField.setText("2");
        nElementsTextField.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.nElementsTextField.toolTipText"));
        nElementsTextField.setName("nElementsTextField");
        nElementsTextField.addActionListener(new BrakeNPerCtrlListener(this));
        nElementsPanel.add(nElementsTextField);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        generalBcmPanel.add(nElementsPanel, gridBagConstraints);

        brakeComponentPanel.add(generalBcmPanel);

        // Second stacked sub-panel: one grid row with the label in column 0 and the
        // failure-probability combo box in column 1.
        unavailabilityPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("FixTmMCBrakeComponentPanel.unavailabilityPanel.border.title")));
        unavailabilityPanel.setName("unavailabilityPanel");
        unavailabilityPanel.setLayout(new GridBagLayout());

        qLabel.setText(bundle.getString("FixTmMCBrakeComponentPanel.qLabel.text"));
        qLabel.setName("qLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        unavailabilityPanel.add(qLabel, gridBagConstraints);

        // Editable, so the user may type a value that is not among the listed parameter names. The
        // items themselves are filled only in updateDisplayedProperties.
        failProbComboBox.setEditable(true);
        failProbComboBox.setName("failProbComboBox");
        // A JComboBox fires its ActionListener when the selected item changes, which includes the
        // changes updateDisplayedProperties makes while updating is true. It also fires on Enter
        // in the editor.
        failProbComboBox.addActionListener(new BrakeFailProbComboListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        unavailabilityPanel.add(failProbComboBox, gridBagConstraints);

        brakeComponentPanel.add(unavailabilityPanel);

        // Third stacked sub-panel: the scrolling list fills CENTER and the column of five buttons
        // sits at EAST.
        randVarsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("FixTmMCBrakeComponentPanel.randVarsPanel.border.title")));
        randVarsPanel.setName("randVarsPanel");
        randVarsPanel.setLayout(new BorderLayout());

        varNamesPanel.setName("varNamesPanel");
        varNamesPanel.setLayout(new BorderLayout());

        randVarsListScrollPane.setName("randVarsListScrollPane");
        randVarsListScrollPane.setPreferredSize(new Dimension(120, 80));

        // Single selection, so at most one random variable can be selected at a time.
        // updateDisplayedProperties sets the same mode again after swapping in a new list model.
        randVarsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        randVarsList.setName("randVarsList");
        randVarsListScrollPane.setViewportView(randVarsList);

        varNamesPanel.add(randVarsListScrollPane, BorderLayout.CENTER);

        randVarsPanel.add(varNamesPanel, BorderLayout.CENTER);

        buttonsPanel.setName("buttonsPanel");
        // Five rows and one column, giving one cell per button in the order the buttons are added
        // below.
        buttonsPanel.setLayout(new java.awt.GridLayout(5, 1));

        createLocalRandVarButton.setText(bundle.getString("FixTmMCBrakeComponentPanel.createLocalRandVarButton.text"));
        createLocalRandVarButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
        createLocalRandVarButton.setName("createLocalRandVarButton");
        // Each button gets its own listener class built with this panel, so it can reach model and
        // the package-private list.
        createLocalRandVarButton.addActionListener(new BrakeCreateLocalRandVarListener(this));
        buttonsPanel.add(createLocalRandVarButton);

        createGlobalRandVarButton.setText(bundle.getString("FixTmMCBrakeComponentPanel.createGlobalRandVarButton.text"));
        createGlobalRandVarButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
        createGlobalRandVarButton.setName("createGlobalRandVarButton");
        createGlobalRandVarButton.addActionListener(new BrakeCreateGlobalRandVarListener(this));
        buttonsPanel.add(createGlobalRandVarButton);

        addGlobalRandVarButton.setText(bundle.getString("FixTmMCBrakeComponentPanel.addGlobalRandVarButton.text"));
        addGlobalRandVarButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
        addGlobalRandVarButton.setName("addGlobalRandVarButton");
        addGlobalRandVarButton.addActionListener(new BrakeAddGlobalRandVarListener(this));
        buttonsPanel.add(addGlobalRandVarButton);

        editRandVarButton.setText(bundle.getString("FixTmMCBrakeComponentPanel.editRandVarButton.text"));
        editRandVarButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
        editRandVarButton.setName("editRandVarButton");
        editRandVarButton.addActionListener(new BrakeEditRandVarListener(this));
        buttonsPanel.add(editRandVarButton);

        removeRandVarButton.setText(bundle.getString("FixTmMCBrakeComponentPanel.removeRandVarButton.text"));
        removeRandVarButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
        removeRandVarButton.setName("removeRandVarButton");
        removeRandVarButton.addActionListener(new BrakeRemoveRandVarListener(this));
        buttonsPanel.add(removeRandVarButton);

        randVarsPanel.add(buttonsPanel, BorderLayout.EAST);

        brakeComponentPanel.add(randVarsPanel);

        // Fourth stacked sub-panel, shown only for ACTOR components. Inside it, the forces,
        // adhesion and other-parameter panels stack vertically.
        actorPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("FixTmMCBrakeComponentPanel.actorPanel.border.title")));
        actorPanel.setName("actorPanel");
        actorPanel.setLayout(new javax.swing.BoxLayout(actorPanel, BoxLayout.PAGE_AXIS));

        forcesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("FixTmMCBrakeComponentPanel.forcesPanel.border.title")));
        forcesPanel.setName("forcesPanel");
        forcesPanel.setLayout(new GridBagLayout());

        // Forces grid layout: column 0 holds the traction check box in row 0, column 1 the labels,
        // column 2 the seven force fields and column 3 nLabel0 to nLabel6. Rows 0 to 6 match
        // getDecForce(0) to getDecForce(6).
        f0Label.setText(bundle.getString("FixTmMCBrakeComponentPanel.F0_Label.text"));
        f0Label.setName("F0_Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        forcesPanel.add(f0Label, gridBagConstraints);

        f0Field.setColumns(6);
        f0Field.setHorizontalAlignment(SwingConstants.TRAILING);
        // Only f0Field gets an initial text from the bundle. f1Field to f6Field stay empty until
        // an actor model is displayed.
        f0Field.setText(bundle.getString("FixTmMCBrakeComponentPanel.F0_Textfield.text"));
        f0Field.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.F0_Textfield.toolTipText"));
        f0Field.setName("F0_Textfield");
        // Each force field has its own listener class, BrakeFDecListener0 to BrakeFDecListener6,
        // so the field index is fixed by the class rather than passed as data.
        f0Field.addActionListener(new BrakeFDecListener0(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        forcesPanel.add(f0Field, gridBagConstraints);

        f1Label.setText(bundle.getString("FixTmMCBrakeComponentPanel.F1_Label.text"));
        f1Label.setName("F1_Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        forcesPanel.add(f1Label, gridBagConstraints);

        f1Field.setColumns(6);
        f1Field.setHorizontalAlignment(SwingConstants.TRAILING);
        f1Field.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.F1_Textfield.toolTipText"));
        f1Field.setName("F1_Textfield");
        f1Field.addActionListener(new BrakeFDecListener1(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        forcesPanel.add(f1Field, gridBagConstraints);

        f2Label.setText(bundle.getString("FixTmMCBrakeComponentPanel.F2_Label.text"));
        f2Label.setName("F2_Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        forcesPanel.add(f2Label, gridBagConstraints);

        f2Field.setColumns(6);
        f2Field.setHorizontalAlignment(SwingConstants.TRAILING);
        f2Field.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.F2_Textfield.toolTipText"));
        f2Field.setName("F2_Textfield");
        f2Field.addActionListener(new BrakeFDecListener2(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        forcesPanel.add(f2Field, gridBagConstraints);

        f3Label.setText(bundle.getString("FixTmMCBrakeComponentPanel.F3_Label.text"));
        f3Label.setName("F3_Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        forcesPanel.add(f3Label, gridBagConstraints);

        f3Field.setColumns(6);
        f3Field.setHorizontalAlignment(SwingConstants.TRAILING);
        f3Field.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.F3_Textfield.toolTipText"));
        f3Field.setName("F3_Textfield");
        f3Field.addActionListener(new BrakeFDecListener3(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        forcesPanel.add(f3Field, gridBagConstraints);

        f4Label.setText(bundle.getString("FixTmMCBrakeComponentPanel.F4_Label.text"));
        f4Label.setName("F4_Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        forcesPanel.add(f4Label, gridBagConstraints);

        f4Field.setColumns(6);
        f4Field.setHorizontalAlignment(SwingConstants.TRAILING);
        f4Field.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.F4_Textfield.toolTipText"));
        f4Field.setName("F4_Textfield");
        f4Field.addActionListener(new BrakeFDecListener4(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        forcesPanel.add(f4Field, gridBagConstraints);

        f5Label.setText(bundle.getString("FixTmMCBrakeComponentPanel.F5_Label.text"));
        f5Label.setName("F5_Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        forcesPanel.add(f5Label, gridBagConstraints);

        f5Field.setColumns(6);
        f5Field.setHorizontalAlignment(SwingConstants.TRAILING);
        f5Field.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.F5_Textfield.toolTipText"));
        f5Field.setName("F5_Textfield");
        f5Field.addActionListener(new BrakeFDecListener5(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        forcesPanel.add(f5Field, gridBagConstraints);

        f6Label.setText(bundle.getString("FixTmMCBrakeComponentPanel.F6_Label.text"));
        f6Label.setName("F6_Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        forcesPanel.add(f6Label, gridBagConstraints);

        f6Field.setColumns(6);
        f6Field.setHorizontalAlignment(SwingConstants.TRAILING);
        f6Field.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.F6_Textfield.toolTipText"));
        f6Field.setName("F6_Textfield");
        f6Field.addActionListener(new BrakeFDecListener6(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        forcesPanel.add(f6Field, gridBagConstraints);

        nLabel0.setText(bundle.getString("FixTmMCBrakeComponentPanel.N_Label0.text"));
        nLabel0.setName("N_Label0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        forcesPanel.add(nLabel0, gridBagConstraints);

        nLabel1.setText(bundle.getString("FixTmMCBrakeComponentPanel.N_Label1.text"));
        nLabel1.setName("N_Label1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        forcesPanel.add(nLabel1, gridBagConstraints);

        nLabel2.setText(bundle.getString("FixTmMCBrakeComponentPanel.N_Label2.text"));
        nLabel2.setName("N_Label2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        forcesPanel.add(nLabel2, gridBagConstraints);

        nLabel3.setText(bundle.getString("FixTmMCBrakeComponentPanel.N_Label3.text"));
        nLabel3.setName("N_Label3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        forcesPanel.add(nLabel3, gridBagConstraints);

        nLabel4.setText(bundle.getString("FixTmMCBrakeComponentPanel.N_Label4.text"));
        nLabel4.setName("N_Label4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        forcesPanel.add(nLabel4, gridBagConstraints);

        nLabel5.setText(bundle.getString("FixTmMCBrakeComponentPanel.N_Label5.text"));
        nLabel5.setName("N_Label5");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        forcesPanel.add(nLabel5, gridBagConstraints);

        nLabel6.setText(bundle.getString("FixTmMCBrakeComponentPanel.N_Label6.text"));
        nLabel6.setName("N_Label6");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        forcesPanel.add(nLabel6, gridBagConstraints);

        tractionCheckBox.setText(bundle.getString("FixTmMCBrakeComponentPanel.tractionCheckBox.text"));
        tractionCheckBox.setName("tractionCheckBox");
        // An ItemListener fires on every selection change of the box, including the setSelected
        // calls made in updateDisplayedProperties.
        tractionCheckBox.addItemListener(new BrakeTractionToggleListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 8);
        forcesPanel.add(tractionCheckBox, gridBagConstraints);

        actorPanel.add(forcesPanel);

        // Adhesion grid: the independence check box in row 0, then the label, value field and
        // trailing label in row 1.
        adhesionPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("FixTmMCBrakeComponentPanel.adhesionPanel.border.title")));
        adhesionPanel.setName("adhesionPanel");
        adhesionPanel.setLayout(new GridBagLayout());

        adhesionIndependentCheckBox.setText(bundle.getString("FixTmMCBrakeComponentPanel.adhesionIndependentCheckBox.text"));
        adhesionIndependentCheckBox.setName("adhesionIndependentCheckBox");
        adhesionIndependentCheckBox.addItemListener(new BrakeAdhIndToggleListener(this));
        // Default constraints use RELATIVE positions, which place this first component at column
        // 0, row 0, above the label of row 1.
        adhesionPanel.add(adhesionIndependentCheckBox, new GridBagConstraints());

        relDecForceLowAdhLabel.setText(bundle.getString("FixTmMCBrakeComponentPanel.relDecForceLowAdhLabel.text"));
        relDecForceLowAdhLabel.setName("relDecForceLowAdhLabel");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        adhesionPanel.add(relDecForceLowAdhLabel, gridBagConstraints);

        relDecForceRedLowAdhTextField.setColumns(5);
        relDecForceRedLowAdhTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Initial text comes from the bundle. updateDisplayedProperties later writes the model
        // value times 100 here, and disables the field when the component is adhesion independent.
        relDecForceRedLowAdhTextField.setText(bundle.getString("FixTmMCBrakeComponentPanel.relDecForceRedLowAdhTextField.text"));
        relDecForceRedLowAdhTextField.setToolTipText(bundle.getString("FixTmMCBrakeComponentPanel.relDecForceRedLowAdhTextField.toolTipText"));
        relDecForceRedLowAdhTextField.setName("relDecForceRedLowAdhTextField");
        relDecForceRedLowAdhTextField.addActionListener(new BrakeDecelLowAdhListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only this field has a horizontal weight, so any extra width in the adhesion panel goes
        // to it.
        gridBagConstraints.weightx = 0.5;
        adhesionPanel.add(relDecForceRedLowAdhTextField, gridBagConstraints);

        jLabel1.setText(bundle.getString("FixTmMCBrakeComponentPanel.jLabel1.text"));
        jLabel1.setName("jLabel1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        adhesionPanel.add(jLabel1, gridBagConstraints);

        actorPanel.add(adhesionPanel);

        otherParamsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("FixTmMCBrakeComponentPanel.OtherParamsPanel.border.title")));
        otherParamsPanel.setName("OtherParamsPanel");
        // Four rows, one per brake-kind check box, in the order they are added below.
        otherParamsPanel.setLayout(new java.awt.GridLayout(4, 1));

        // All four boxes are preselected before their item listeners are added, so these initial
        // selections fire no item events. updateDisplayedProperties overwrites them for actor
        // models.
        usedByServiceBrakeCheckBox.setSelected(true);
        usedByServiceBrakeCheckBox.setText(bundle.getString("FixTmMCBrakeComponentPanel.usedByServiceBrakeCheckBox.text"));
        usedByServiceBrakeCheckBox.setName("usedByServiceBrakeCheckBox");
        usedByServiceBrakeCheckBox.addItemListener(new BrakeUseSbToggleListener(this));
        otherParamsPanel.add(usedByServiceBrakeCheckBox);

        isRegBrakeCheckBox.setSelected(true);
        isRegBrakeCheckBox.setText(bundle.getString("FixTmMCBrakeComponentPanel.isRegBrakeCheckBox.text"));
        isRegBrakeCheckBox.setName("isRegBrakeCheckBox");
        isRegBrakeCheckBox.addItemListener(new BrakeRegToggleListener(this));
        otherParamsPanel.add(isRegBrakeCheckBox);

        isMgBrakeCheckBox.setSelected(true);
        isMgBrakeCheckBox.setText(bundle.getString("FixTmMCBrakeComponentPanel.isMgBrakeCheckBox.text"));
        isMgBrakeCheckBox.setName("isMgBrakeCheckBox");
        isMgBrakeCheckBox.addItemListener(new BrakeMgToggleListener(this));
        otherParamsPanel.add(isMgBrakeCheckBox);

        isEddyCurrentCheckBox.setSelected(true);
        isEddyCurrentCheckBox.setText(bundle.getString("FixTmMCBrakeComponentPanel.isEddyCurrentCheckBox.text"));
        isEddyCurrentCheckBox.setName("isEddyCurrentCheckBox");
        isEddyCurrentCheckBox.addItemListener(new BrakeEddyToggleListener(this));
        otherParamsPanel.add(isEddyCurrentCheckBox);

        actorPanel.add(otherParamsPanel);

        brakeComponentPanel.add(actorPanel);

        // BorderLayout gives the NORTH component its preferred height, so the stacked editor keeps
        // its natural height and the filler below takes the rest.
        add(brakeComponentPanel, BorderLayout.NORTH);

        jPanel1.setName("jPanel1");

        // jPanel1 is an empty filler whose only content is the two gaps below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal gap with 0 minimum, 310 preferred and unbounded maximum: the filler asks for
        // 310 pixels of width but can shrink to nothing.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 310, Short.MAX_VALUE)
        );
        // Vertical gap with 0 minimum and preferred and unbounded maximum: the filler has no
        // height of its own but can absorb any extra height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        add(jPanel1, BorderLayout.CENTER);

        //---------------------------------------------------------------------------------------------------
        // Add listener to the description text area
        //---------------------------------------------------------------------------------------------------
        descriptionArea.getDocument().addDocumentListener(new BcmDescriptionDocumentListener(this));

        // Cleared only after the description DocumentListener is attached, so the whole
        // construction runs with updating true, including the placeholder texts and preselected
        // boxes.
        updating = false;
    }


    //---------------------------------------------------------------------------------------------------
    //  Display properties in corresponding fields
    //---------------------------------------------------------------------------------------------------
    public final void updateDisplayedProperties(BrakeComponentModel bcm) {
        // Swaps in bcm as the displayed model and copies its values in a fixed order: name,
        // description in Presenter's selected language, failure probability, element count and
        // random variables, then the actor-only controls. updating is true for the whole method,
        // while the setText, setSelected and combo-box calls here can fire the listeners built in
        // the constructor. bcm must be non-null, since its getters are called at once. The name
        // field is made editable again on each call.
        updating = true;

        model = bcm;
        bcmNameField.setText(bcm.getName());
        bcmNameField.setEditable(true);
        String tempd = bcm.getDescription(Presenter.getSelectedLanguageString());
        descriptionArea.setText(tempd);
        // The combo box is rebuilt from scratch on each call, so items from the previous model,
        // including any appended numeric value, do not pile up.
        failProbComboBox.removeAllItems();
        // Each available parameter name becomes one item, in the set's iteration order. An empty
        // set leaves the list empty.
        for (String name : (Set<String>) bcm.getTrainModel().getPackage().getAvailableMcParamNames()) {
            failProbComboBox.addItem(name);
        }
        // With no distribution nothing is selected explicitly. A DefaultComboBoxModel selects the
        // first item added to an empty model, so the first parameter name, if any, stays shown.
        if (bcm.getFailProbDist() != null) {
            BernoulliDistDouble dist = bcm.getFailProbDist();
            // A library parameter is selected by its name. Because the box is editable,
            // setSelectedItem accepts the name even if it is not among the items. Otherwise the
            // nominal probability is formatted with Presenter.ExpFormat_1_2, appended as an extra
            // item and selected by the last index: with three parameter names it becomes item 3.
            if (dist.isFailprobLibParam()) {
                failProbComboBox.setSelectedItem(dist.getFailprobLibParamName());
            } else {
                failProbComboBox.addItem(Presenter.ExpFormat_1_2.format(dist.getNomFailProb()));
                failProbComboBox.setSelectedIndex(failProbComboBox.getItemCount() - 1);
            }
        }
        nElementsTextField.setText(String.valueOf(bcm.getNperControl()));

        // A new list model is built on each call and swapped in. It holds each random variable's
        // full name in index order, 0 to getNRandomVariables() minus 1.
        DefaultListModel listModel = new DefaultListModel();
        for (int i = 0; i < bcm.getNRandomVariables(); i++) {
            listModel.addElement(bcm.getRandomVariable(i).getFullName());
        }
        randVarsList.setModel(listModel);
        randVarsList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The visible row count equals the number of variables, so the list's preferred viewport
        // is tall enough for all of them; 4 variables ask for 4 rows. The viewport's view size is
        // then set from that preferred size.
        randVarsList.setVisibleRowCount(bcm.getNRandomVariables());
        randVarsListScrollPane.getViewport().setViewSize(randVarsList.getPreferredScrollableViewportSize());


        // Only ACTOR components fill and show actorPanel. For other types the panel is hidden, and
        // its fields keep whatever the last displayed actor model put there.
        if (bcm.getType() == BrakeComponentModel.ComponentTypes.ACTOR) {
            f0Field.setText(forceFormat.format(bcm.getDecForce(0)));
            f1Field.setText(forceFormat.format(bcm.getDecForce(1)));
            f2Field.setText(forceFormat.format(bcm.getDecForce(2)));
            f3Field.setText(forceFormat.format(bcm.getDecForce(3)));
            f4Field.setText(forceFormat.format(bcm.getDecForce(4)));
            f5Field.setText(forceFormat.format(bcm.getDecForce(5)));
            f6Field.setText(forceFormat.format(bcm.getDecForce(6)));

            tractionCheckBox.setSelected(bcm.isTraction());
            adhesionIndependentCheckBox.setSelected(bcm.isAdhIndependent());
            // The model value is multiplied by 100 for display, so 0.25 becomes 25.0 before
            // percentFormat formats it. The field is enabled only when the component is not
            // adhesion independent.
            relDecForceRedLowAdhTextField.setText(percentFormat.format(bcm.getRelFDecLowAdh() * 100.0));
            relDecForceRedLowAdhTextField.setEnabled(!bcm.isAdhIndependent());
            usedByServiceBrakeCheckBox.setSelected(bcm.isUsedBySB());
            isRegBrakeCheckBox.setSelected(bcm.isRegenerativeBrake());
            isMgBrakeCheckBox.setSelected(bcm.isMgBrake());
            isEddyCurrentCheckBox.setSelected(bcm.isEddyCurrentBrake());

            actorPanel.setVisible(true);
        } else {
            actorPanel.setVisible(false);
        }


        // Reset last, after every control is filled, so any listener fired above still sees
        // updating true.
        updating = false;
    }

    //------------
    // Sizing stuff
    //------------
    @Override
    public final Dimension getMinimumSize() {
        // Compute inset size
        int heightInsetSize = brakeComponentPanel.getInsets().top + brakeComponentPanel.getInsets().bottom;
        // Width is the widest of the six sub-panel widths plus brakeComponentPanel's left and
        // right insets, and all six count even when actorPanel is hidden. Height sums the general,
        // unavailability and random-variable heights plus the top and bottom insets. For ACTOR
        // models it adds the forces, adhesion and other-parameter heights plus the insets a second
        // time. Example: insets 20 and 5 with heights 100, 40 and 120 give 285; an actor with 200,
        // 60 and 100 adds 385, for 670.
        int widthInsetSize = brakeComponentPanel.getInsets().left + brakeComponentPanel.getInsets().right;
        int minimumHeight;
        int minimumWidth;

        // First, figure out the minimum sizes of the subpanels
        Dimension generalBcmPanelSize = generalBcmPanel.getMinimumSize();
        Dimension unavailabilityPanelSize = unavailabilityPanel.getMinimumSize();
        // The random-variable panel contributes its preferred size here, not its minimum.
        Dimension randVarsPanelSize = randVarsPanel.getPreferredSize();
        Dimension forcesPanelSize = forcesPanel.getMinimumSize();
        Dimension adhesionPanelSize = adhesionPanel.getMinimumSize();
        Dimension otherPanelSize = otherParamsPanel.getMinimumSize();

        // Initialize minimumWidth
        minimumWidth = generalBcmPanelSize.width;
        if (unavailabilityPanelSize.width > minimumWidth) {
            minimumWidth = unavailabilityPanelSize.width;
        }
        if (randVarsPanelSize.width > minimumWidth) {
            minimumWidth = randVarsPanelSize.width;
        }
        if (adhesionPanelSize.width > minimumWidth) {
            minimumWidth = adhesionPanelSize.width;
        }
        if (otherPanelSize.width > minimumWidth) {
            minimumWidth = otherPanelSize.width;
        }
        if (forcesPanelSize.width > minimumWidth) {
            minimumWidth = forcesPanelSize.width;
        }
        // Add inset size to final size
        minimumWidth += widthInsetSize;

        minimumHeight = generalBcmPanelSize.height
                + unavailabilityPanelSize.height
                + randVarsPanelSize.height
                + heightInsetSize;

        // Reads model, so updateDisplayedProperties must have run before layout asks for this
        // size.
        if (model.getType() == BrakeComponentModel.ComponentTypes.ACTOR) {
            minimumHeight += forcesPanelSize.height
                    + adhesionPanelSize.height
                    + otherPanelSize.height
                    + heightInsetSize;
        }

        return new Dimension(minimumWidth, minimumHeight);
    }

    /**
     * Same arithmetic as getMinimumSize, but built from each sub-panel's preferred size: the
     * widest width plus left and right insets, and a height that adds the actor sub-panels and a
     * second inset sum only for ACTOR models. The jPanel1 filler's 310-pixel preferred width is
     * not counted. It also needs model to be set.
     */
    @Override
    public final Dimension getPreferredSize() {
        // Compute inset size
        int heightInsetSize = brakeComponentPanel.getInsets().top + brakeComponentPanel.getInsets().bottom;
        int widthInsetSize = brakeComponentPanel.getInsets().left + brakeComponentPanel.getInsets().right;
        int preferredHeight;
        int preferredWidth;

        Dimension generalBcmPanelSize = generalBcmPanel.getPreferredSize();
        Dimension unavailabilityPanelSize = unavailabilityPanel.getPreferredSize();
        Dimension randVarsPanelSize = randVarsPanel.getPreferredSize();
        Dimension forcesPanelSize = forcesPanel.getPreferredSize();
        Dimension adhesionPanelSize = adhesionPanel.getPreferredSize();
        Dimension otherPanelSize = otherParamsPanel.getPreferredSize();

        // Initialize preferredWidth
        preferredWidth = generalBcmPanelSize.width;
        if (unavailabilityPanelSize.width > preferredWidth) {
            preferredWidth = unavailabilityPanelSize.width;
        }
        if (randVarsPanelSize.width > preferredWidth) {
            preferredWidth = randVarsPanelSize.width;
        }
        if (adhesionPanelSize.width > preferredWidth) {
            preferredWidth = adhesionPanelSize.width;
        }
        if (otherPanelSize.width > preferredWidth) {
            preferredWidth = otherPanelSize.width;
        }
        if (forcesPanelSize.width > preferredWidth) {
            preferredWidth = forcesPanelSize.width;
        }
        // Add inset size to final size
        preferredWidth += widthInsetSize;

        preferredHeight = generalBcmPanelSize.height
                + unavailabilityPanelSize.height
                + randVarsPanelSize.height
                + heightInsetSize;

        if (model.getType() == BrakeComponentModel.ComponentTypes.ACTOR) {
            preferredHeight += forcesPanelSize.height
                    + adhesionPanelSize.height
                    + otherPanelSize.height
                    + heightInsetSize;
        }

        return new Dimension(preferredWidth, preferredHeight);
    }


    //---------------------------------------------------------------------------------------------------
    // Variables declaration
    //---------------------------------------------------------------------------------------------------
    private javax.swing.JLabel bcmNameLabel;
    /**
     * The widgets listener classes may need are package-private: failProbComboBox, randVarsList,
     * the JTextFields and the check boxes. Labels, buttons, container panels and descriptionArea
     * are private, so only this class touches them.
     */
    private javax.swing.JButton createLocalRandVarButton;
    private javax.swing.JButton createGlobalRandVarButton;
    private javax.swing.JScrollPane randVarsListScrollPane;
    private javax.swing.JPanel adhesionPanel;
    private javax.swing.JPanel buttonsPanel;
    /**
     * Raw JComboBox type, so items are added and read as plain Object without generic checks.
     */
    JComboBox failProbComboBox;
    private javax.swing.JLabel nElementsLabel;
    private javax.swing.JButton addGlobalRandVarButton;
    private javax.swing.JLabel f0Label;
    private javax.swing.JLabel descriptionLabel;
    JCheckBox isMgBrakeCheckBox;
    JTextField f6Field;
    JTextField f4Field;
    private javax.swing.JLabel f6Label;
    private javax.swing.JLabel f4Label;
    /**
     * Raw JList whose list model is replaced wholesale by updateDisplayedProperties on every call.
     */
    JList randVarsList;
    JTextField bcmNameField;
    private JTextArea descriptionArea;
    private javax.swing.JLabel jLabel1;
    JCheckBox isEddyCurrentCheckBox;
    JCheckBox usedByServiceBrakeCheckBox;
    private javax.swing.JPanel unavailabilityPanel;
    private javax.swing.JPanel actorPanel;
    private javax.swing.JPanel brakeComponentPanel;
    private javax.swing.JButton editRandVarButton;
    private javax.swing.JPanel nElementsPanel;
    private javax.swing.JPanel varNamesPanel;
    private javax.swing.JPanel randVarsPanel;
    private javax.swing.JLabel relDecForceLowAdhLabel;
    JTextField f5Field;
    private javax.swing.JLabel qLabel;
    private javax.swing.JLabel f1Label;
    private javax.swing.JLabel f3Label;
    private javax.swing.JLabel f5Label;
    private javax.swing.JPanel forcesPanel;
    JTextField f1Field;
    JTextField f0Field;
    JCheckBox adhesionIndependentCheckBox;
    JTextField f3Field;
    JTextField f2Field;
    JCheckBox isRegBrakeCheckBox;
    private javax.swing.JLabel f2Label;
    private javax.swing.JButton removeRandVarButton;
    private javax.swing.JLabel nLabel0;
    private javax.swing.JPanel generalBcmPanel;
    private javax.swing.JLabel nLabel1;
    private javax.swing.JLabel nLabel2;
    private javax.swing.JLabel nLabel3;
    private javax.swing.JLabel nLabel4;
    private javax.swing.JLabel nLabel5;
    private javax.swing.JLabel nLabel6;
    /**
     * Shows the low-adhesion value as a percentage, and is enabled only for components that are
     * not adhesion independent.
     */
    JTextField relDecForceRedLowAdhTextField;
    JCheckBox tractionCheckBox;
    private javax.swing.JPanel otherParamsPanel;
    private javax.swing.JPanel jPanel1;
    /**
     * Holds the element count as text. The constructor default is 2, and updateDisplayedProperties
     * shows getNperControl here.
     */
    JTextField nElementsTextField;
}
