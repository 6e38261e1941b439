/*
 * Creates or edits one RandomVariable of a FixTrainModelMC. The variable is global when no
 * BrakeComponentModel is given and local otherwise. The constructor builds the widgets and fills
 * both editable combo boxes with the model package's available parameter names. When editing, it
 * selects either the variable's library parameter name or an appended text form of its nominal
 * value. updateControls then locks the distribution type for an existing variable and relabels the
 * two parameter boxes to match the selected type. The initializing flag stays true throughout this
 * setup, and every listener attached here receives this dialog.
 */
package presenter;

import java.util.Iterator;

import model.FixTrainMC.BrakeComponentModel;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.LeftNormalDistFloat;
import model.FixTrainMC.LogNormalDistFloat;
import model.FixTrainMC.NormalDistFloat;
import model.FixTrainMC.RandomVariable;
import model.FixTrainMC.UniformDistFloat;

/**
 *
 * @description    : The dialog for a RandomVariable (uniform, normal, lognormal, etc..)
 */

public class RandomVariableDialog extends javax.swing.JDialog {

    /** Creates new form RandomVariableDialog */
    public RandomVariableDialog (java.awt.Frame owner, FixTrainModelMC inFixTrainModel, 
            BrakeComponentModel inBrakeComponentModel, RandomVariable inRandomVariable) {

	// super(owner) alone makes the dialog non-modal; the setModal(true) call below makes it modal
	// before it can be shown.
	super (owner);
	initializing = true; 
	this.randomVariable = inRandomVariable;
	this.fixTrainModel = inFixTrainModel;
	this.brakeComponentModel = inBrakeComponentModel;

	// The title combines two null checks: with both arguments null it reads "Create global random
	// variable...", and with both set it reads "Edit local random variable...".
	String s1 = "Create ";
	if (randomVariable != null)
	    s1 = "Edit ";
	String s2 = "global";
	if (brakeComponentModel != null)
	    s2 = "local";
	super.setTitle (s1 + s2 + " random variable...");
	super.setModal(true);	

	// initComponents has to run before setDefaultButton, since okButton is created there; as the
	// root pane's default button, OK fires when Enter is pressed in the dialog.
	initComponents();    
	rootPane.setDefaultButton(okButton);

	if (this.randomVariable != null)
	    nameExtensionField.setText (this.randomVariable.getNameExtension());

	// Clears both boxes before filling them, so each ends up holding the same names in the order
	// getAvailableMcParamNames returns them.
	firstParamComboBox.removeAllItems();
	secondParamComboBox.removeAllItems();

	// getAvailableMcParamNames is called once for each box, and every element must be a String for
	// the cast to succeed.
	for (Iterator it = fixTrainModel.getPackage().getAvailableMcParamNames().iterator(); 
	it.hasNext();) {
	    String cs = (String) it.next();
	    firstParamComboBox.addItem (cs);
	}

	for (Iterator it = fixTrainModel.getPackage().getAvailableMcParamNames().iterator(); 
	it.hasNext();) {
	    String cs = (String) it.next();
	    secondParamComboBox.addItem (cs);
	}


	// Each branch reads the two parameters of its distribution type. A library parameter is
	// selected by its name, while a plain number is appended as text and selected by its new last
	// index. For example, a uniform variable whose minimum is the non-library value 0.5 gets "0.5"
	// added after the parameter names and shown selected in the first box. These selection changes
	// can fire the combo boxes' action listeners while initializing is still true.
	if (randomVariable instanceof UniformDistFloat) {
	    UniformDistFloat uniformDist = (UniformDistFloat) randomVariable; 

	    if (uniformDist.isMinLibParam())
		firstParamComboBox.setSelectedItem (uniformDist.getMinLibParamName());
	    else { 
		firstParamComboBox.addItem (Float.toString(uniformDist.getNomMin()));
		firstParamComboBox.setSelectedIndex(firstParamComboBox.getItemCount() - 1);
	    }

	    if (uniformDist.isMaxLibParam())
		secondParamComboBox.setSelectedItem (uniformDist.getMaxLibParamName());
	    else { 
		secondParamComboBox.addItem (Float.toString(uniformDist.getNomMax()));
		secondParamComboBox.setSelectedIndex(secondParamComboBox.getItemCount() - 1);
	    }	

	    // Only the uniform branch restores the reciprocal flag; the other types leave the check
	    // box in its initial state.
	    reciprocalCheckBox.setSelected (uniformDist.isReciprocal());
	}
	else if (randomVariable instanceof NormalDistFloat) {
	    // For a normal variable the first box holds the mean and the second holds the standard
	    // deviation.
	    NormalDistFloat normalDist = (NormalDistFloat) randomVariable; 

	    if (normalDist.isMeanLibParam())
		firstParamComboBox.setSelectedItem (normalDist.getMeanLibParamName());
	    else { 
		firstParamComboBox.addItem (Float.toString (normalDist.getNomMean()));
		firstParamComboBox.setSelectedIndex(firstParamComboBox.getItemCount() - 1);
	    }

	    if (normalDist.isStddevLibParam())
		secondParamComboBox.setSelectedItem (normalDist.getStddevLibParamName());
	    else { 
		secondParamComboBox.addItem (Float.toString(normalDist.getNomStddev()));
		secondParamComboBox.setSelectedIndex(secondParamComboBox.getItemCount() - 1);
	    }	
	}
	else if (randomVariable instanceof LeftNormalDistFloat) {
	    // For a left normal variable the first box holds the maximum rather than a mean, which
	    // matches the "max" label that updateControls sets.
	    LeftNormalDistFloat leftNormalDist = (LeftNormalDistFloat) randomVariable; 

	    if (leftNormalDist.isMaxLibParam())
		firstParamComboBox.setSelectedItem (leftNormalDist.getMaxLibParamName());
	    else { 
		firstParamComboBox.addItem (Float.toString (leftNormalDist.getNomMax()));
		firstParamComboBox.setSelectedIndex(firstParamComboBox.getItemCount() - 1);
	    }

	    if (leftNormalDist.isStddevLibParam())
		secondParamComboBox.setSelectedItem (leftNormalDist.getStddevLibParamName());
	    else { 
		secondParamComboBox.addItem (Float.toString(leftNormalDist.getNomStddev()));
		secondParamComboBox.setSelectedIndex(secondParamComboBox.getItemCount() - 1);
	    }	
	}
	else if (randomVariable instanceof LogNormalDistFloat) {
	    LogNormalDistFloat logNormalDist = (LogNormalDistFloat) randomVariable; 

	    if (logNormalDist.isMeanLibParam())
		firstParamComboBox.setSelectedItem (logNormalDist.getMeanLibParamName());
	    else { 
		firstParamComboBox.addItem (Float.toString (logNormalDist.getNomMean()));
		firstParamComboBox.setSelectedIndex(firstParamComboBox.getItemCount() - 1);
	    }

	    if (logNormalDist.isStddevLibParam())
		secondParamComboBox.setSelectedItem (logNormalDist.getStddevLibParamName());
	    else { 
		secondParamComboBox.addItem (Float.toString(logNormalDist.getNomStddev()));
		secondParamComboBox.setSelectedIndex(secondParamComboBox.getItemCount() - 1);
	    }	
	}

	// updateControls runs after randomVariable and the boxes are set, so it can select the
	// matching type button; initializing is cleared only after it returns.
	updateControls();
	initializing = false;                      
    }

    /**
     * Package-private flag that is true only while the constructor populates the controls, so code
     * in this package can tell when that period is under way.
     */
    boolean initializing = false;

    /**
     * Declared final, so no subclass can override it while the constructor calls it. With no
     * variable, all four type buttons stay enabled so a type can be chosen. With a variable, they
     * are disabled and the button matching its class is selected, so an edit cannot change the
     * type.
     */
    final void updateControls () {
	if (randomVariable == null) {
	    uniformRadioButton.setEnabled(true);
	    normalRadioButton.setEnabled(true);
	    leftNormalRadioButton.setEnabled(true);
	    lognormalRadioButton.setEnabled(true);
	}
	else {
	    uniformRadioButton.setEnabled(false);
	    normalRadioButton.setEnabled(false);
	    leftNormalRadioButton.setEnabled(false);
	    lognormalRadioButton.setEnabled(false);

	    if (randomVariable instanceof UniformDistFloat)
		uniformRadioButton.setSelected(true);
	    else if (randomVariable instanceof NormalDistFloat)
		normalRadioButton.setSelected(true);
	    else if (randomVariable instanceof LeftNormalDistFloat)
		leftNormalRadioButton.setSelected(true);
	    else if (randomVariable instanceof LogNormalDistFloat)
		lognormalRadioButton.setSelected(true);
	} 	   

	// The labels follow the selected button. Uniform shows min and max and enables the reciprocal
	// box, and Left Normal shows max and stddev. Normal and Lognormal fall to the last branch,
	// which shows mean and stddev. The reciprocal box is disabled for every type except Uniform,
	// but its checked state is left as it is.
	if (uniformRadioButton.isSelected()) {
	    firstParamLabel.setText ("min");
	    secondParamLabel.setText ("max");	    
	    reciprocalCheckBox.setEnabled (true);
	} 
	else if (leftNormalRadioButton.isSelected()) {
	    firstParamLabel.setText ("max");
	    secondParamLabel.setText ("stddev");	    
	    reciprocalCheckBox.setEnabled (false);
	} 
	else {
	    firstParamLabel.setText ("mean");
	    secondParamLabel.setText ("stddev");	    
	    reciprocalCheckBox.setEnabled (false);
	} 	       

    }

    /**
     * Returns the field as it currently stands: the variable passed to the constructor, or null if
     * none was given and nothing in the package has assigned one since.
     */
    public RandomVariable getRandomVariable () {
	return this.randomVariable;
    }
    /**
     * Package-private; null means the dialog is creating a new variable, and both the constructor
     * and updateControls branch on that.
     */
    RandomVariable randomVariable = null;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        nameExtensionField = new javax.swing.JTextField();
        uniformRadioButton = new javax.swing.JRadioButton();
        normalRadioButton = new javax.swing.JRadioButton();
        leftNormalRadioButton = new javax.swing.JRadioButton();
        lognormalRadioButton = new javax.swing.JRadioButton();
        nameExtensionLabel = new javax.swing.JLabel();
        firstParamLabel = new javax.swing.JLabel();
        firstParamComboBox = new javax.swing.JComboBox();
        secondParamLabel = new javax.swing.JLabel();
        secondParamComboBox = new javax.swing.JComboBox();
        errorLabel = new javax.swing.JLabel();
        reciprocalCheckBox = new javax.swing.JCheckBox();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        mainPanel.setLayout(new java.awt.GridBagLayout());

        nameExtensionField.setMinimumSize(new java.awt.Dimension(150, 22));
        nameExtensionField.setPreferredSize(new java.awt.Dimension(150, 22));
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 7;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets(4, 0, 4, 0);
        mainPanel.add(nameExtensionField, gridBagConstraints2);

        // All four type buttons share one ButtonGroup. Uniform starts selected, so a new variable
        // shows the min and max labels once updateControls runs.
        buttonGroup.add(uniformRadioButton);
        uniformRadioButton.setSelected(true);
        uniformRadioButton.setText("Uniform");
        // Each type button has its own change listener holding this dialog, and the setSelected
        // calls in updateControls can trigger these listeners.
        uniformRadioButton.addChangeListener(new UniformRadioListener(this));

        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = -1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(2, 8, 2, 0);
        mainPanel.add(uniformRadioButton, gridBagConstraints3);

        buttonGroup.add(normalRadioButton);
        normalRadioButton.setText("Normal");
        normalRadioButton.addChangeListener(new NormalRadioListener(this));

        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(2, 8, 2, 0);
        mainPanel.add(normalRadioButton, gridBagConstraints4);

        buttonGroup.add(leftNormalRadioButton);
        leftNormalRadioButton.setText("Left Normal");
        leftNormalRadioButton.addChangeListener(new LeftNormalRadioListener(this));

        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        // Left Normal sits in row 4 and Lognormal in row 3, so on screen the order is Uniform,
        // Normal, Lognormal, Left Normal, which differs from the order the buttons are created in.
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(2, 8, 2, 0);
        mainPanel.add(leftNormalRadioButton, gridBagConstraints5);

        buttonGroup.add(lognormalRadioButton);
        lognormalRadioButton.setText("Lognormal");
        lognormalRadioButton.addChangeListener(new LogNormalRadioListener (this));

        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(2, 8, 2, 0);
        mainPanel.add(lognormalRadioButton, gridBagConstraints6);

        nameExtensionLabel.setText("Name extension:");
        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.insets = new java.awt.Insets(4, 4, 4, 4);
        mainPanel.add(nameExtensionLabel, gridBagConstraints7);

        // updateControls replaces these texts with lower-case labels for the selected type before
        // the constructor returns.
        firstParamLabel.setText("Mean");
        java.awt.GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 4, 0, 4);
        mainPanel.add(firstParamLabel, gridBagConstraints8);

        // Editable, so a number can be typed in directly instead of choosing a library parameter
        // name.
        firstParamComboBox.setEditable(true);
        firstParamComboBox.addActionListener(new RandomVariableEmptyListener (this));
        java.awt.GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainPanel.add(firstParamComboBox, gridBagConstraints9);

        secondParamLabel.setText("Stddev");
        java.awt.GridBagConstraints gridBagConstraints10;
        gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints10.insets = new java.awt.Insets(0, 4, 0, 4);
        mainPanel.add(secondParamLabel, gridBagConstraints10);

        secondParamComboBox.setEditable(true);
        secondParamComboBox.addActionListener(new RandomVariableEmptyListener2 (this));
        java.awt.GridBagConstraints gridBagConstraints11;
        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainPanel.add(secondParamComboBox, gridBagConstraints11);

        // The label draws its text in pure red (RGB 255, 0, 0). It starts empty and spans all
        // three columns of row 5.
        errorLabel.setForeground(new java.awt.Color(255, 0, 0));
        errorLabel.setMinimumSize(new java.awt.Dimension(12, 12));
        errorLabel.setPreferredSize(new java.awt.Dimension(200, 12));
        java.awt.GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 5;
        gridBagConstraints12.gridwidth = 3;
        gridBagConstraints12.insets = new java.awt.Insets(4, 0, 4, 0);
        mainPanel.add(errorLabel, gridBagConstraints12);

        reciprocalCheckBox.setText("Use reciprocal");
        java.awt.GridBagConstraints gridBagConstraints13;
        gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 3;
        // -1 is the value of GridBagConstraints.RELATIVE, which makes the check box the
        // next-to-last component in its row.
        gridBagConstraints13.gridwidth = -1;
        mainPanel.add(reciprocalCheckBox, gridBagConstraints13);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        buttonPanel.setLayout(new java.awt.GridLayout(1, 0));

        okButton.setText("OK");
        // The OK and Cancel listeners each receive this dialog.
        okButton.addActionListener(new RandomVariableOkListener(this));

        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new RandomVariableCancelListener(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents
    
    /** the fixTrainModel in which the RandomVariable will be created */
    final FixTrainModelMC fixTrainModel;    
    
    /** if null then creating a new global RandomVariable of the FixTrainModelMC (which will
     *  be passed at constructor)
     */
    final BrakeComponentModel brakeComponentModel;           
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.ButtonGroup buttonGroup;
     javax.swing.JLabel errorLabel;
     javax.swing.JRadioButton leftNormalRadioButton;
     javax.swing.JRadioButton lognormalRadioButton;
    private javax.swing.JLabel nameExtensionLabel;
     javax.swing.JTextField nameExtensionField;
     javax.swing.JRadioButton normalRadioButton;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel mainPanel;
     javax.swing.JCheckBox reciprocalCheckBox;
     javax.swing.JRadioButton uniformRadioButton;
     javax.swing.JComboBox firstParamComboBox;
    private javax.swing.JLabel firstParamLabel;
     javax.swing.JComboBox secondParamComboBox;
    private javax.swing.JLabel secondParamLabel;
    // End of variables declaration//GEN-END:variables
    
}
