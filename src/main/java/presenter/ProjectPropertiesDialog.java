/*
 * Builds a modal dialog with three tabs for editing project settings. The General tab shows the
 * project path, name and description. The Charts tab holds one LineStyleRow per line style and a
 * reset button, and the Fix Train Model tab chooses between absolute values and correction
 * factors. The constructor first creates every widget through initComponents, fills them from the
 * static getters of Presenter and FixTrainPresenter, appends the style rows and then packs again.
 * The three buttons pass this dialog to ProjectPropertiesOkListener, ApplyLineStylesListener and
 * ResultModeListener, which sit in the same package and so can reach the package-private fields
 * declared here.
 */
package presenter;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import view.Line;

/**
 *
 * @description    : The dialog for the project properties
 */

public class ProjectPropertiesDialog extends javax.swing.JDialog {
    
    /** Creates new form ProjectPropertiesDialog */
    public ProjectPropertiesDialog(java.awt.Frame owner) {
	// Passing true makes the dialog modal, so setVisible blocks the caller until the dialog
	// closes; DISPOSE_ON_CLOSE frees the window instead of only hiding it.
	super(owner, true);
	super.setIconImage(null);
	super.setLocationRelativeTo(owner);
	super.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);        
	
	// initComponents must run before the setText calls below, because it creates the fields they
	// write to; before it runs those fields are still null.
	initComponents();
	// The path is shown in absolute form; getProjectDirectory must not return null here, or the
	// getAbsolutePath call throws a NullPointerException.
	pathField.setText(Presenter.getProjectDirectory().getAbsolutePath());
	nameTextField.setText(Presenter.getProjectName());
	descriptionTextArea.setText(Presenter.getProjectDescription());
	// lines holds the list exactly as Presenter returns it; every element must be a Line, because
	// the loop below casts each one.
	lines = Presenter.getLineStyles();
	lineStylePanels = new ArrayList();

	// With no line styles, no rows are added; the result-mode selection and the final pack below
	// still run.
	if (lines != null) {
	    for (Iterator it = lines.iterator(); it.hasNext();) {
		Line cl = (Line) it.next();
		// Each row gets this dialog and its Line. The row goes both into the visible
		// lineStylesPanel and into lineStylePanels, so the two hold one entry per Line in the same
		// order.
		LineStyleRow lsr = new LineStyleRow (this, cl);
		lineStylesPanel.add (lsr);
		lineStylePanels.add (lsr);
	    }
	}
	// Selecting either radio button clears the other through their shared ButtonGroup; any mode
	// other than ABSOLUTE shows as correction factors.
	if (FixTrainPresenter.getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE)
	    absoluteRadioButton.setSelected(true);
	else
	    correctionFactorRadioButton.setSelected(true);
	
	// initComponents already packed before the style rows existed, so this second pack is needed
	// for the rows added above to count toward the dialog's size.
	super.pack();	
    }
    
    private JPanel buttonPanel;
    private ButtonGroup buttonGroup;
    JRadioButton correctionFactorRadioButton;
    JRadioButton absoluteRadioButton;
    private JPanel centerPanel;
    private JLabel descriptionLabel;
    JTextArea descriptionTextArea;     
    private JToggleButton fixTMOkButton;                  
    private JToggleButton projectPropertiesOkButton;    
    private JPanel chartPanel;     
    private JPanel fixModelPanel;       
    private JPanel fixModelCenterPanel;       
    private JPanel fixModelNorthPanel;   
    private JPanel fixTMButtonPanel;              
    private JPanel fixTMPropertiesPanel;        
    private JPanel generalNorthPanel;
    private JPanel generalButtonPanel;   
    private JPanel lineStylesPanel;   
    private JLabel nameLabel;
    JTextField nameTextField;
    private JLabel pathLabel;
    private JPanel generalProjectPropertiesPanel;                    
    private JScrollPane pathScrollPane;                        
    private JPanel generalPanel; 
    private JTabbedPane tabbedPane;     
    /**
     * Typed list of the style rows, in the order of lines, and empty when lines is null; it is
     * final, so the constructor assigns it exactly once.
     */
    final ArrayList<LineStyleRow> lineStylePanels;
    private JTextField pathField; 
    private JToggleButton setToDefaultButton;
    /**
     * Raw list from Presenter.getLineStyles; it may be null, and then no rows are built.
     */
    private ArrayList lines;

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every component first, then configures and nests them: the tabbed pane holds the
        // three tab panels and sits in the centre of the content pane.
        buttonGroup = new javax.swing.ButtonGroup();
        tabbedPane = new javax.swing.JTabbedPane();
        generalPanel = new javax.swing.JPanel();
        generalNorthPanel = new javax.swing.JPanel();
        generalProjectPropertiesPanel = new javax.swing.JPanel();
        pathScrollPane = new javax.swing.JScrollPane();
        pathField = new javax.swing.JTextField();
        nameLabel = new javax.swing.JLabel();
        descriptionLabel = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        descriptionTextArea = new javax.swing.JTextArea();
        pathLabel = new javax.swing.JLabel();
        generalButtonPanel = new javax.swing.JPanel();
        projectPropertiesOkButton = new javax.swing.JToggleButton();
        centerPanel = new javax.swing.JPanel();
        chartPanel = new javax.swing.JPanel();
        lineStylesPanel = new javax.swing.JPanel();
        setToDefaultButton = new javax.swing.JToggleButton();
        fixModelPanel = new javax.swing.JPanel();
        fixModelNorthPanel = new javax.swing.JPanel();
        fixTMPropertiesPanel = new javax.swing.JPanel();
        absoluteRadioButton = new javax.swing.JRadioButton();
        correctionFactorRadioButton = new javax.swing.JRadioButton();
        fixTMButtonPanel = new javax.swing.JPanel();
        fixTMOkButton = new javax.swing.JToggleButton();
        fixModelCenterPanel = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Project Properties");
        setIconImage(null);
        setModal(true);
        setName("Form"); // NOI18N
        tabbedPane.setName("projectPropsTabbedPane"); // NOI18N

        generalPanel.setMaximumSize(new java.awt.Dimension(2000000000, 2000000000));
        generalPanel.setName("generalPanel"); // NOI18N
        generalPanel.setLayout(new java.awt.BorderLayout());

        // Stacks the titled properties panel above the OK button row, from top to bottom.
        generalNorthPanel.setName("jPanel5"); // NOI18N
        generalNorthPanel.setLayout(new javax.swing.BoxLayout(generalNorthPanel, javax.swing.BoxLayout.PAGE_AXIS));

        generalProjectPropertiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("General Project Properties"));
        generalProjectPropertiesPanel.setName("generalProjectProperties"); // NOI18N
        // The grid puts labels in column 0 and editors in column 1, with Path in row 0, Name in
        // row 1 and Description in row 2.
        generalProjectPropertiesPanel.setLayout(new java.awt.GridBagLayout());

        // The horizontal scrollbar is always shown and the vertical one never is, so a long path
        // scrolls sideways within a single line.
        pathScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        pathScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        pathScrollPane.setMinimumSize(new java.awt.Dimension(6, 33));
        pathScrollPane.setName("pathScrollPane"); // NOI18N

        // The path is read-only and cannot take keyboard focus; it only shows where the project
        // lives.
        pathField.setEditable(false);
        pathField.setFocusable(false);
        pathField.setName("pathField"); // NOI18N
        pathScrollPane.setViewportView(pathField);

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        // Only this component has a nonzero weightx, so column 1 takes all extra width when the
        // dialog grows, while column 0 keeps the width of its labels.
        gridBagConstraints1.weightx = 0.5;
        generalProjectPropertiesPanel.add(pathScrollPane, gridBagConstraints1);

        nameLabel.setText("Name");
        nameLabel.setName("nameLabel"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 4, 4);
        generalProjectPropertiesPanel.add(nameLabel, gridBagConstraints2);

        descriptionLabel.setText("Description");
        descriptionLabel.setName("descriptionLabel"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        // NORTH anchors the label to the top of the five-row description area instead of its
        // vertical centre.
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints3.insets = new java.awt.Insets(4, 0, 0, 4);
        generalProjectPropertiesPanel.add(descriptionLabel, gridBagConstraints3);

        nameTextField.setColumns(30);
        // The constructor overwrites this text with Presenter.getProjectName right after
        // initComponents returns.
        nameTextField.setText("Project Name");
        nameTextField.setAlignmentX(0.0F);
        nameTextField.setName("nameTextField"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 0);
        generalProjectPropertiesPanel.add(nameTextField, gridBagConstraints4);

        descriptionTextArea.setColumns(30);
        descriptionTextArea.setFont(new java.awt.Font("Tahoma", 0, 11));
        // Word wrapping keeps long descriptions within the 30-column width instead of widening the
        // area.
        descriptionTextArea.setLineWrap(true);
        descriptionTextArea.setRows(5);
        descriptionTextArea.setWrapStyleWord(true);
        descriptionTextArea.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        descriptionTextArea.setName("descriptionTextArea"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        generalProjectPropertiesPanel.add(descriptionTextArea, gridBagConstraints5);

        pathLabel.setText("Path");
        pathLabel.setName("pathLabel"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 4, 4);
        generalProjectPropertiesPanel.add(pathLabel, gridBagConstraints6);

        generalNorthPanel.add(generalProjectPropertiesPanel);

        generalButtonPanel.setName("jPanel6"); // NOI18N
        generalButtonPanel.setLayout(new java.awt.GridLayout(1, 0));

        projectPropertiesOkButton.setText("Ok");
        projectPropertiesOkButton.setName("projectPropertiesOkButton"); // NOI18N
        // The listener receives this dialog; the button is a toggle button, and its action events
        // trigger the listener.
        projectPropertiesOkButton.addActionListener(new ProjectPropertiesOkListener(this));

        generalButtonPanel.add(projectPropertiesOkButton);

        generalNorthPanel.add(generalButtonPanel);

        // generalNorthPanel goes to NORTH and an empty centerPanel to CENTER, so the form keeps
        // its preferred height at the top and any extra height falls to the empty panel.
        generalPanel.add(generalNorthPanel, java.awt.BorderLayout.NORTH);

        centerPanel.setName("jPanel1"); // NOI18N
        generalPanel.add(centerPanel, java.awt.BorderLayout.CENTER);

        // Tabs are added in the order General, Charts, Fix Train Model, which gives them indices
        // 0, 1 and 2.
        tabbedPane.addTab("General", generalPanel);

        chartPanel.setName("chartPanel"); // NOI18N
        chartPanel.setLayout(new java.awt.BorderLayout());

        lineStylesPanel.setName("lineStylesPanel"); // NOI18N
        // Style rows that the constructor appends stack vertically in this panel, one per Line.
        lineStylesPanel.setLayout(new javax.swing.BoxLayout(lineStylesPanel, javax.swing.BoxLayout.PAGE_AXIS));

        chartPanel.add(lineStylesPanel, java.awt.BorderLayout.CENTER);

        setToDefaultButton.setText("Set to default values");
        setToDefaultButton.setAlignmentX(0.5F);
        setToDefaultButton.setFocusPainted(false);
        setToDefaultButton.setFocusable(false);
        setToDefaultButton.setName("setToDefaultButton"); // NOI18N
        setToDefaultButton.setRequestFocusEnabled(false);
        // ApplyLineStylesListener receives this dialog, through which it can reach the
        // package-private lineStylePanels list.
        setToDefaultButton.addActionListener(new ApplyLineStylesListener(this));

        chartPanel.add(setToDefaultButton, java.awt.BorderLayout.SOUTH);

        tabbedPane.addTab("Charts", chartPanel);

        fixModelPanel.setName("fixModelPanel"); // NOI18N
        fixModelPanel.setLayout(new java.awt.BorderLayout());

        fixModelNorthPanel.setName("jPanel3"); // NOI18N
        fixModelNorthPanel.setLayout(new javax.swing.BoxLayout(fixModelNorthPanel, javax.swing.BoxLayout.PAGE_AXIS));

        fixTMPropertiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Brake Model Result Mode"));
        fixTMPropertiesPanel.setName("fixTMProperties"); // NOI18N
        fixTMPropertiesPanel.setLayout(new java.awt.GridBagLayout());

        // Both radio buttons join one ButtonGroup, so at most one can be selected at a time.
        buttonGroup.add(absoluteRadioButton);
        // Default for a fresh dialog. The constructor overrides it with the current global result mode.
        absoluteRadioButton.setSelected(true);
        absoluteRadioButton.setText("Absolute values");
        absoluteRadioButton.setToolTipText("Decelerations will be shown instead of Kdry_rst");
        absoluteRadioButton.setName("absoluteRadioButton"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        fixTMPropertiesPanel.add(absoluteRadioButton, gridBagConstraints7);

        buttonGroup.add(correctionFactorRadioButton);
        correctionFactorRadioButton.setText("Correction factors");
        correctionFactorRadioButton.setToolTipText("Kdry_rst will we shown as defined in Subset 026-3");
        correctionFactorRadioButton.setName("correctionFactorRadioButton"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        // This constraint leaves gridx and gridy at their default RELATIVE value, unlike the
        // explicit cell given to the absolute button.
        fixTMPropertiesPanel.add(correctionFactorRadioButton, gridBagConstraints8);

        fixModelNorthPanel.add(fixTMPropertiesPanel);

        fixTMButtonPanel.setName("jPanel4"); // NOI18N
        fixTMButtonPanel.setLayout(new java.awt.GridLayout(1, 0));

        fixTMOkButton.setText("Ok");
        fixTMOkButton.setName("fixTMOkButton"); // NOI18N
        // ResultModeListener also receives this dialog, through which it can read the
        // package-private absoluteRadioButton and correctionFactorRadioButton.
        fixTMOkButton.addActionListener(new ResultModeListener(this)
        );

        fixTMButtonPanel.add(fixTMOkButton);

        fixModelNorthPanel.add(fixTMButtonPanel);

        fixModelPanel.add(fixModelNorthPanel, java.awt.BorderLayout.NORTH);

        fixModelCenterPanel.setName("jPanel2"); // NOI18N
        // Same layout as the General tab: the controls sit in NORTH and an empty panel fills the
        // rest.
        fixModelPanel.add(fixModelCenterPanel, java.awt.BorderLayout.CENTER);

        tabbedPane.addTab("Fix Train Model", fixModelPanel);

        getContentPane().add(tabbedPane, java.awt.BorderLayout.CENTER);

        // This first pack sizes the dialog before any style row exists; the constructor packs
        // again after adding the rows.
        pack();
    }//GEN-END:initComponents

}
