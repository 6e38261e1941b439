/*
 * Shows and edits the brake master values of a fixed train combination model in a Swing panel
 * built on a single GridBagLayout grid. The constructor stores the presenter and creates every
 * widget with hard-coded default texts. updateDisplayedProperties then reads from the presenter
 * and its train model and fills the fields: the entry mode, the prefix, seven nominal values with
 * their standard deviations, the EB build-up time and six lower speed limits. The same seven
 * columns of captions and fields serve both entry modes: decelerations in m/s² or brake forces in
 * kN, chosen by the presenter's data entry mode. User input goes to listener objects attached to
 * the text fields and radio buttons, and each listener is built with a reference to this panel.
 */
package view;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

import model.FixTrainComb.FixTrainModelComb;

import presenter.FixTrainCombPresenter;
import presenter.FixTrainCombPresenter.entryModes;
import presenter.Presenter;

/**
 * Panel for entering the brake master values of a fixed train combination
 * model, either as decelerations or as brake forces.
 */
@SuppressWarnings("serial")
public class FixTmCombMasterBrakeModelPanel extends javax.swing.JPanel {
	
	//Reference to the presenter holding all application settings
	FixTrainCombPresenter presenter;
	
	//Formats for displayed values
	private final DecimalFormat decelerationFormat = Presenter.NoExpFormat_1_3; //format for decelerations ad0 - ad6
	/**
	 * This format is also used for the six speed limits in km/h in updateDisplayedProperties, so
	 * changing it changes how speeds are shown as well as how brake forces are shown.
	 */
	private final DecimalFormat brakeForceFormat = Presenter.NoExpFormat_to5_1;//format for brake forces BF0 - BF6
    
    /**
     * Creates new form FixTmCombMasterBrakeModelPanel
     * @param presenter A reference to the presenter holding all application
     *                  settings.
     */
    public FixTmCombMasterBrakeModelPanel(FixTrainCombPresenter presenter) {
    	
    	//Store the reference to the presenter
        this.presenter = presenter;
        
        // The presenter is stored before initComponents, so the field is already set when the
        // listeners are created with this panel and attached. Until updateDisplayedProperties
        // runs, the fields show only the defaults written in initComponents, not data from the
        // model.
        initComponents();
        
    }
    

    /**
     * Updates the object's displayed properties to match the same properties
     * in corresponding objects in the MVP model base.
     */
    public void updateDisplayedProperties(FixTrainCombPresenter presenter) {
    	
    	//Store the reference to the presenter
        this.presenter = presenter;
        
        //Get a reference to the train model object
        FixTrainModelComb trainModel = presenter.getTrainModel();
    	
        //Determine which mode to show brake masters in
    	enterDecelerationsRadio.setSelected(this.presenter.getDataEntryMode() == entryModes.DECELERATIONS);
    	// Both buttons belong to modeGroup, so selecting one deselects the other; a
    	// setSelected(false) call on a grouped button has no effect of its own. A change of
    	// selection notifies the ChangeListeners added in initComponents, so they can also run
    	// during this refresh. From here on the panel keeps the presenter passed to this call.
    	enterBrakeForcesRadio.setSelected(this.presenter.getDataEntryMode() == entryModes.BRAKE_FORCES);
    	
    	//Turn on the appropriate labels and text for train prefixes
		this.trainModelPrefixLabel.setEnabled(true);
		// The prefix caption and field are enabled again on every refresh, whichever entry mode is
		// active.
		this.trainModelPrefixField.setEnabled(true);
		// String.valueOf turns the presenter's prefix into text. This replaces the placeholder
		// loaded from the resource bundle in initComponents.
		this.trainModelPrefixField.setText(String.valueOf(this.presenter.getTrainModelPrefix()));
		
    	//Fill in the displayed values according to which entry mode is active
    	if (this.presenter.getDataEntryMode() == entryModes.DECELERATIONS) {
    		// The same seven caption widgets serve both modes. The brake-force branch renames them
    		// BF_n, so captions and unit labels must be rewritten on every refresh. initComponents
    		// starts them as "AD 0" to "AD 6", with a space instead of an underscore.
    		this.ad0Label.setText("AD_0");
    		this.ad1Label.setText("AD_1");
    		this.ad2Label.setText("AD_2");
    		this.ad3Label.setText("AD_3");
    		this.ad4Label.setText("AD_4");
    		this.ad5Label.setText("AD_5");
    		this.ad6Label.setText("AD_6");
    		// Both unit labels follow the mode: m/s² here and kN in the brake-force branch. The
    		// Java escape in this literal yields the superscript two.
    		this.decNominalUnitLabel.setText("m/s\u00B2");
    		this.decStdDevUnitLabel.setText("m/s\u00B2");
    		
    		// Indices 0 to 6 map one-to-one onto the seven nominal fields. Decelerations are shown
    		// unscaled, formatted only with decelerationFormat.
    		this.ad0Field.setText(decelerationFormat.format(trainModel.getAD(0)));
    		this.ad1Field.setText(decelerationFormat.format(trainModel.getAD(1)));
    		this.ad2Field.setText(decelerationFormat.format(trainModel.getAD(2)));
    		this.ad3Field.setText(decelerationFormat.format(trainModel.getAD(3)));
    		this.ad4Field.setText(decelerationFormat.format(trainModel.getAD(4)));
    		this.ad5Field.setText(decelerationFormat.format(trainModel.getAD(5)));
    		this.ad6Field.setText(decelerationFormat.format(trainModel.getAD(6)));
    		
    		// The second row holds the standard deviation for the same seven indices, in the same
    		// unit and format as the nominal row above it.
    		this.ad0SigmaField.setText(decelerationFormat.format(trainModel.getADsigma(0)));
    		this.ad1SigmaField.setText(decelerationFormat.format(trainModel.getADsigma(1)));
    		this.ad2SigmaField.setText(decelerationFormat.format(trainModel.getADsigma(2)));
    		this.ad3SigmaField.setText(decelerationFormat.format(trainModel.getADsigma(3)));
    		this.ad4SigmaField.setText(decelerationFormat.format(trainModel.getADsigma(4)));
    		this.ad5SigmaField.setText(decelerationFormat.format(trainModel.getADsigma(5)));
    		this.ad6SigmaField.setText(decelerationFormat.format(trainModel.getADsigma(6)));
    	} else {
    		// Any entry mode other than DECELERATIONS lands in this branch, so every other value
    		// of entryModes is displayed as brake forces.
    		this.ad0Label.setText("BF_0");
    		this.ad1Label.setText("BF_1");
    		this.ad2Label.setText("BF_2");
    		this.ad3Label.setText("BF_3");
    		this.ad4Label.setText("BF_4");
    		this.ad5Label.setText("BF_5");
    		this.ad6Label.setText("BF_6");
    		// Both rows are labelled kN because every brake force below is divided by 1000 before
    		// formatting.
    		this.decNominalUnitLabel.setText("kN");
    		this.decStdDevUnitLabel.setText("kN");
    		
    		// Model brake forces are divided by 1000 for display in kN. For example, a getBF(0) of
    		// 150000.0 becomes 150.0 before brakeForceFormat renders it. Text a user reads or
    		// types here is therefore a thousand times smaller than the model value.
    		this.ad0Field.setText(brakeForceFormat.format(trainModel.getBF(0) / 1000.0));
    		this.ad1Field.setText(brakeForceFormat.format(trainModel.getBF(1) / 1000.0));
    		this.ad2Field.setText(brakeForceFormat.format(trainModel.getBF(2) / 1000.0));
    		this.ad3Field.setText(brakeForceFormat.format(trainModel.getBF(3) / 1000.0));
    		this.ad4Field.setText(brakeForceFormat.format(trainModel.getBF(4) / 1000.0));
    		this.ad5Field.setText(brakeForceFormat.format(trainModel.getBF(5) / 1000.0));
    		this.ad6Field.setText(brakeForceFormat.format(trainModel.getBF(6) / 1000.0));
    		
    		// Standard deviations get the same division by 1000: a getBFsigma(3) of 5000.0 is
    		// shown from 5.0, matching the kN unit label.
    		this.ad0SigmaField.setText(brakeForceFormat.format(trainModel.getBFsigma(0) / 1000.0));
    		this.ad1SigmaField.setText(brakeForceFormat.format(trainModel.getBFsigma(1) / 1000.0));
    		this.ad2SigmaField.setText(brakeForceFormat.format(trainModel.getBFsigma(2) / 1000.0));
    		this.ad3SigmaField.setText(brakeForceFormat.format(trainModel.getBFsigma(3) / 1000.0));
    		this.ad4SigmaField.setText(brakeForceFormat.format(trainModel.getBFsigma(4) / 1000.0));
    		this.ad5SigmaField.setText(brakeForceFormat.format(trainModel.getBFsigma(5) / 1000.0));
    		this.ad6SigmaField.setText(brakeForceFormat.format(trainModel.getBFsigma(6) / 1000.0));
    	}
    	
    	//Fill in the values of the EB build-up time
    	this.tEbBuildUpField.setText(Presenter.NoExpFormat_to9_to4.format(trainModel.getT_EB_build_up_nom()));
    	// The nominal build-up time and its standard deviation both use
    	// Presenter.NoExpFormat_to9_to4 rather than either format field of this panel. They are
    	// shown without unit conversion, whatever the entry mode.
    	this.tEbBuildUpSigmaField.setText(Presenter.NoExpFormat_to9_to4.format(trainModel.getTEBbuildupSigma()));
    	
    	//convert the speed limits to km/h
    	this.v1Field.setText(brakeForceFormat.format(trainModel.getLowerSpeedLimit(1) * 3.6));
    	// Speed limits use indices 1 to 6; index 0 is not read here. Each is multiplied by 3.6 to
    	// turn m/s into km/h, so 25.0 from the model is shown from 90.0. The column after v6 has
    	// no model value, only the fixed ∞ box.
    	this.v2Field.setText(brakeForceFormat.format(trainModel.getLowerSpeedLimit(2) * 3.6));
    	this.v3Field.setText(brakeForceFormat.format(trainModel.getLowerSpeedLimit(3) * 3.6));
    	this.v4Field.setText(brakeForceFormat.format(trainModel.getLowerSpeedLimit(4) * 3.6));
    	this.v5Field.setText(brakeForceFormat.format(trainModel.getLowerSpeedLimit(5) * 3.6));
    	this.v6Field.setText(brakeForceFormat.format(trainModel.getLowerSpeedLimit(6) * 3.6));
    	
    }
    
    /**
     * This method is called from within the constructor to initialise the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Both mode radio buttons are added to this group below, which allows at most one of them
        // to be selected at a time.
        modeGroup = new javax.swing.ButtonGroup();
        dataEntryModeLabel = new javax.swing.JLabel();
        enterDecelerationsRadio = new javax.swing.JRadioButton();
        enterBrakeForcesRadio = new javax.swing.JRadioButton();
        ad0Label = new javax.swing.JLabel();
        ad1Label = new javax.swing.JLabel();
        ad2Label = new javax.swing.JLabel();
        ad3Label = new javax.swing.JLabel();
        ad4Label = new javax.swing.JLabel();
        ad5Label = new javax.swing.JLabel();
        ad6Label = new javax.swing.JLabel();
        tEbBuildUpLabel = new javax.swing.JLabel();
        nominalValuesLabel = new javax.swing.JLabel();
        ad0Field = new javax.swing.JTextField();
        ad1Field = new javax.swing.JTextField();
        ad2Field = new javax.swing.JTextField();
        ad3Field = new javax.swing.JTextField();
        ad4Field = new javax.swing.JTextField();
        ad5Field = new javax.swing.JTextField();
        ad6Field = new javax.swing.JTextField();
        decNominalUnitLabel = new javax.swing.JLabel();
        tEbBuildUpField = new javax.swing.JTextField();
        tEbUnitLabel = new javax.swing.JLabel();
        stdDevLabel = new javax.swing.JLabel();
        ad0SigmaField = new javax.swing.JTextField();
        ad1SigmaField = new javax.swing.JTextField();
        ad2SigmaField = new javax.swing.JTextField();
        ad3SigmaField = new javax.swing.JTextField();
        ad4SigmaField = new javax.swing.JTextField();
        ad5SigmaField = new javax.swing.JTextField();
        ad6SigmaField = new javax.swing.JTextField();
        decStdDevUnitLabel = new javax.swing.JLabel();
        tEbBuildUpSigmaField = new javax.swing.JTextField();
        tEbSigmaUnitLabel = new javax.swing.JLabel();
        v1Field = new javax.swing.JTextField();
        v2Field = new javax.swing.JTextField();
        v3Field = new javax.swing.JTextField();
        v4Field = new javax.swing.JTextField();
        v5Field = new javax.swing.JTextField();
        v6Field = new javax.swing.JTextField();
        speedsLabel = new javax.swing.JLabel();
        kmhLabel = new javax.swing.JLabel();
        separator = new javax.swing.JSeparator();
        spacerPanel = new javax.swing.JPanel();
        trainModelPrefixLabel = new javax.swing.JLabel();
        trainModelPrefixField = new javax.swing.JTextField();
        vInftyField = new javax.swing.JTextField();

        //Create bundle to refer to localised strings embedded in GUI components
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("view/Bundle"); // NOI18N

        // ResourceBundle.getString throws MissingResourceException when a key is absent. Every
        // bundle key used in this method must therefore exist in view/Bundle, or constructing the
        // panel fails.
        setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("FixTmCombMasterBrakeModelPanel.border.title"))); // NOI18N
        setName("Form"); // NOI18N
        
        //Set layout as GridBagLayout
        setLayout(new java.awt.GridBagLayout());

        dataEntryModeLabel.setText(bundle.getString("FixTmCombMasterBrakeModelPanel.dataEntryModeLabel.text")); // NOI18N
        dataEntryModeLabel.setName("dataEntryModeLabel"); // NOI18N
        // The variable is given a fresh GridBagConstraints before each add, so settings such as
        // gridwidth, fill or insets made for one component do not carry over to the next. The grid
        // uses columns 0 and 1 for mode and prefix controls, column 2 for the separator, column 3
        // for row captions, columns 4 to 17 for seven two-wide value cells, 18 for units, 19 and
        // 20 for T EB, and 21 for the spacer. Rows 0 to 3 run from top to bottom.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The caption spans columns 0 and 1 and fills them horizontally, so it is left-aligned
        // above the two radio buttons.
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 0, 0);
        add(dataEntryModeLabel, gridBagConstraints);

        modeGroup.add(enterDecelerationsRadio);
        // Decelerations are selected here, before the change listener is added below, so building
        // the panel does not notify DecelerationModeListener of this initial selection.
        enterDecelerationsRadio.setSelected(true);
        enterDecelerationsRadio.setText(bundle.getString("FixTmCombMasterBrakeModelPanel.enterDecelerationsRadioButton.text")); // NOI18N
        enterDecelerationsRadio.setName("enterDecelerationsRadioButton"); // NOI18N
        // A ChangeListener is told of every change in the button model, including arming and
        // pressing as well as selection. This listener can therefore run several times for one
        // click.
        enterDecelerationsRadio.addChangeListener(new DecelerationModeListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        add(enterDecelerationsRadio, gridBagConstraints);

        modeGroup.add(enterBrakeForcesRadio);
        enterBrakeForcesRadio.setText(bundle.getString("FixTmCombMasterBrakeModelPanel.enterBrakeForcesRadioButton.text")); // NOI18N
        enterBrakeForcesRadio.setName("enterBrakeForcesRadioButton"); // NOI18N
        // The brake-forces button gets its own ChangeListener. After construction the mode buttons
        // reach the rest of the program only through these two listener objects.
        enterBrakeForcesRadio.addChangeListener(new BrakeForcesModeListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        add(enterBrakeForcesRadio, gridBagConstraints);

        // Each caption sits above the left half of its two-wide field, at even columns 4 to 16.
        // Its text is replaced by AD_n or BF_n on the first refresh.
        ad0Label.setText("AD 0");
        ad0Label.setName("AD_0_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad0Label, gridBagConstraints);

        ad1Label.setText("AD 1");
        ad1Label.setName("AD_1_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad1Label, gridBagConstraints);

        ad2Label.setText("AD 2");
        ad2Label.setName("AD_2_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad2Label, gridBagConstraints);

        ad3Label.setText("AD 3");
        ad3Label.setName("AD_3_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad3Label, gridBagConstraints);

        ad4Label.setText("AD 4");
        ad4Label.setName("AD_4_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad4Label, gridBagConstraints);

        ad5Label.setText("AD 5");
        ad5Label.setName("AD_5_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad5Label, gridBagConstraints);

        ad6Label.setText("AD 6");
        ad6Label.setName("AD_6_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad6Label, gridBagConstraints);

        // The T EB caption has no insets or fill. Its width helps set the width of column 19,
        // which the two build-up fields below stretch to fill.
        tEbBuildUpLabel.setText("T EB build up");
        tEbBuildUpLabel.setName("T_EB_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 19;
        gridBagConstraints.gridy = 0;
        add(tEbBuildUpLabel, gridBagConstraints);

        nominalValuesLabel.setText("Nominal values");
        nominalValuesLabel.setName("nominalValuesLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        // Row captions sit in column 3 and are anchored LINE_END, so they line up against the
        // first value column on their right.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(nominalValuesLabel, gridBagConstraints);

        // The default texts stay visible only until the first refresh. Minimum and preferred sizes
        // are both pinned to 50 by 20 pixels, so the value columns keep their width whatever text
        // they hold.
        ad0Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad0Field.setText("1.00");
        ad0Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_0_Textfield.toolTipText")); // NOI18N
        ad0Field.setMinimumSize(new java.awt.Dimension(50, 20));
        ad0Field.setName("AD_0_Textfield"); // NOI18N
        ad0Field.setPreferredSize(new java.awt.Dimension(50, 20));
        // A JTextField fires ActionListeners when Enter is pressed in it, not when focus leaves.
        // Text typed without pressing Enter is never passed to TrainModelAdListener0.
        ad0Field.addActionListener(new TrainModelAdListener0(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad0Field, gridBagConstraints);

        ad1Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad1Field.setText("1.00");
        ad1Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_1_Textfield.toolTipText")); // NOI18N
        ad1Field.setMinimumSize(new java.awt.Dimension(50, 20));
        ad1Field.setName("AD_1_Textfield"); // NOI18N
        ad1Field.setPreferredSize(new java.awt.Dimension(50, 20));
        // Each nominal field has its own listener class, numbered like the field. A new column
        // would need both a field and a matching listener wired here.
        ad1Field.addActionListener(new TrainModelAdListener1(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad1Field, gridBagConstraints);

        ad2Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad2Field.setText("1.00");
        ad2Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_2_Textfield.toolTipText")); // NOI18N
        ad2Field.setMinimumSize(new java.awt.Dimension(50, 20));
        ad2Field.setName("AD_2_Textfield"); // NOI18N
        ad2Field.setPreferredSize(new java.awt.Dimension(50, 20));
        ad2Field.addActionListener(new TrainModelAdListener2(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad2Field, gridBagConstraints);

        ad3Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad3Field.setText("1.00");
        ad3Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_3_Textfield.toolTipText")); // NOI18N
        ad3Field.setMinimumSize(new java.awt.Dimension(50, 20));
        ad3Field.setName("AD_3_Textfield"); // NOI18N
        ad3Field.setPreferredSize(new java.awt.Dimension(50, 20));
        ad3Field.addActionListener(new TrainModelAdListener3(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad3Field, gridBagConstraints);

        ad4Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad4Field.setText("1.00");
        ad4Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_4_Textfield.toolTipText")); // NOI18N
        ad4Field.setMinimumSize(new java.awt.Dimension(50, 20));
        ad4Field.setName("AD_4_Textfield"); // NOI18N
        ad4Field.setPreferredSize(new java.awt.Dimension(50, 20));
        ad4Field.addActionListener(new TrainModelAdListener4(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad4Field, gridBagConstraints);

        ad5Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad5Field.setText("1.00");
        ad5Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_5_Textfield.toolTipText")); // NOI18N
        ad5Field.setMinimumSize(new java.awt.Dimension(50, 20));
        ad5Field.setName("AD_5_Textfield"); // NOI18N
        ad5Field.setPreferredSize(new java.awt.Dimension(50, 20));
        ad5Field.addActionListener(new TrainModelAdListener5(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad5Field, gridBagConstraints);

        ad6Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad6Field.setText("1.00");
        ad6Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_6_Textfield.toolTipText")); // NOI18N
        ad6Field.setMinimumSize(new java.awt.Dimension(50, 20));
        ad6Field.setName("AD_6_Textfield"); // NOI18N
        ad6Field.setPreferredSize(new java.awt.Dimension(50, 20));
        ad6Field.addActionListener(new TrainModelAdListener6(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad6Field, gridBagConstraints);

        // This is only the starting text; updateDisplayedProperties writes the unit for the active
        // mode. Column 18 is right after the last two-wide value cell.
        decNominalUnitLabel.setText("m/s\\u00b2");
        decNominalUnitLabel.setName("decNominalValuesUnitLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 18;
        gridBagConstraints.gridy = 1;
        // Unit labels anchor LINE_START with 8 pixels of right inset, keeping them close to the
        // values on their left and apart from the T EB column.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        add(decNominalUnitLabel, gridBagConstraints);

        tEbBuildUpField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Unlike the value fields, both build-up fields fill horizontally, so they widen to column
        // 19's width even when the caption above is wider than 50 pixels.
        tEbBuildUpField.setText("5.0");
        tEbBuildUpField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.T_EB_buildup_Textfield.toolTipText")); // NOI18N
        tEbBuildUpField.setMinimumSize(new java.awt.Dimension(50, 20));
        tEbBuildUpField.setName("T_EB_buildup_Textfield"); // NOI18N
        tEbBuildUpField.setPreferredSize(new java.awt.Dimension(50, 20));
        // Pressing Enter here goes to TrainModelEbBuildupListener. The standard deviation field
        // below has its own listener.
        tEbBuildUpField.addActionListener(new TrainModelEbBuildupListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 19;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(tEbBuildUpField, gridBagConstraints);

        // The nominal build-up unit comes from the resource bundle, while the standard deviation
        // unit below is the literal "s". Both units sit in column 20.
        tEbUnitLabel.setText(bundle.getString("FixTmCombMasterBrakeModelPanel.T_EB_UnitLabel.text")); // NOI18N
        tEbUnitLabel.setName("T_EB_UnitLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 20;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        add(tEbUnitLabel, gridBagConstraints);

        stdDevLabel.setText("Standard deviations");
        stdDevLabel.setName("stdDevLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(stdDevLabel, gridBagConstraints);

        // Standard deviation fields follow the nominal-field pattern one row lower, with a default
        // of 0.01. They use the TrainModelAdsNListener classes rather than TrainModelAdListenerN.
        ad0SigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad0SigmaField.setText("0.01");
        ad0SigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_0_Sigma_Textfield.toolTipText")); // NOI18N
        ad0SigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        ad0SigmaField.setName("AD_0_Sigma_Textfield"); // NOI18N
        ad0SigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        ad0SigmaField.addActionListener(new TrainModelAds0Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad0SigmaField, gridBagConstraints);

        ad1SigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad1SigmaField.setText("0.01");
        ad1SigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_1_Sigma_Textfield.toolTipText")); // NOI18N
        ad1SigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        ad1SigmaField.setName("AD_1_Sigma_Textfield"); // NOI18N
        ad1SigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        ad1SigmaField.addActionListener(new TrainModelAds1Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad1SigmaField, gridBagConstraints);

        ad2SigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad2SigmaField.setText("0.01");
        ad2SigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_2_Sigma_Textfield.toolTipText")); // NOI18N
        ad2SigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        ad2SigmaField.setName("AD_2_Sigma_Textfield"); // NOI18N
        ad2SigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        ad2SigmaField.addActionListener(new TrainModelAds2Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad2SigmaField, gridBagConstraints);

        ad3SigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad3SigmaField.setText("0.01");
        ad3SigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_3_Sigma_Textfield.toolTipText")); // NOI18N
        ad3SigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        ad3SigmaField.setName("AD_3_Sigma_Textfield"); // NOI18N
        ad3SigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        ad3SigmaField.addActionListener(new TrainModelAds3Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad3SigmaField, gridBagConstraints);

        ad4SigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad4SigmaField.setText("0.01");
        ad4SigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_4_Sigma_Textfield.toolTipText")); // NOI18N
        ad4SigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        ad4SigmaField.setName("AD_4_Sigma_Textfield"); // NOI18N
        ad4SigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        ad4SigmaField.addActionListener(new TrainModelAds4Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad4SigmaField, gridBagConstraints);

        ad5SigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad5SigmaField.setText("0.01");
        ad5SigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_5_Sigma_Textfield.toolTipText")); // NOI18N
        ad5SigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        ad5SigmaField.setName("AD_5_Sigma_Textfield"); // NOI18N
        ad5SigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        ad5SigmaField.addActionListener(new TrainModelAds5Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad5SigmaField, gridBagConstraints);

        ad6SigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ad6SigmaField.setText("0.01");
        ad6SigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.AD_6_Sigma_Textfield.toolTipText")); // NOI18N
        ad6SigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        ad6SigmaField.setName("AD_6_Sigma_Textfield"); // NOI18N
        ad6SigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        ad6SigmaField.addActionListener(new TrainModelAds6Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(ad6SigmaField, gridBagConstraints);

        decStdDevUnitLabel.setText("m/s\\u00b2");
        decStdDevUnitLabel.setName("decStdDevUnitLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 18;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        add(decStdDevUnitLabel, gridBagConstraints);

        tEbBuildUpSigmaField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        tEbBuildUpSigmaField.setText("0.2");
        tEbBuildUpSigmaField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.T_EB_buildup_Sigma_Textfield.toolTipText")); // NOI18N
        tEbBuildUpSigmaField.setMinimumSize(new java.awt.Dimension(50, 20));
        tEbBuildUpSigmaField.setName("T_EB_buildup_Sigma_Textfield"); // NOI18N
        tEbBuildUpSigmaField.setPreferredSize(new java.awt.Dimension(50, 20));
        // This is the last listener in the deceleration and brake-force block. The rows below hold
        // speeds and the prefix.
        tEbBuildUpSigmaField.addActionListener(new TrainModelEbBuildupSListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 19;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(tEbBuildUpSigmaField, gridBagConstraints);

        tEbSigmaUnitLabel.setText("s");
        tEbSigmaUnitLabel.setName("T_EB_SigmaUnitLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 20;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        add(tEbSigmaUnitLabel, gridBagConstraints);

        // Speed fields get a tinted background and are 40 pixels wide rather than 50. Each starts
        // at an odd column, one right of the value cell before it. So v1 at columns 5–6 straddles
        // the border between AD_0 (4–5) and AD_1 (6–7).
        v1Field.setBackground(new java.awt.Color(245, 228, 220));
        v1Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        v1Field.setText("50");
        v1Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.V_1_Textfield.toolTipText")); // NOI18N
        v1Field.setMinimumSize(new java.awt.Dimension(40, 20));
        v1Field.setName("V_1_Textfield"); // NOI18N
        v1Field.setPreferredSize(new java.awt.Dimension(40, 20));
        // Each speed field has its own listener, numbered 1 to 6 like the field and like the index
        // passed to getLowerSpeedLimit in updateDisplayedProperties.
        v1Field.addActionListener(new TrainModelVl1Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        // The 10-pixel top inset on every component in row 3 opens a gap between the standard
        // deviation row and the speed row.
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(v1Field, gridBagConstraints);

        v2Field.setBackground(new java.awt.Color(245, 228, 220));
        v2Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        v2Field.setText("100");
        v2Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.V_2_Textfield.toolTipText")); // NOI18N
        v2Field.setMinimumSize(new java.awt.Dimension(40, 20));
        v2Field.setName("V_2_Textfield"); // NOI18N
        v2Field.setPreferredSize(new java.awt.Dimension(40, 20));
        v2Field.addActionListener(new TrainModelVl2Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(v2Field, gridBagConstraints);

        v3Field.setBackground(new java.awt.Color(245, 228, 220));
        v3Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        v3Field.setText("150");
        v3Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.V_3_Textfield.toolTipText")); // NOI18N
        v3Field.setMinimumSize(new java.awt.Dimension(40, 20));
        v3Field.setName("V_3_Textfield"); // NOI18N
        v3Field.setPreferredSize(new java.awt.Dimension(40, 20));
        v3Field.addActionListener(new TrainModelVl3Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(v3Field, gridBagConstraints);

        v4Field.setBackground(new java.awt.Color(245, 228, 220));
        v4Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        v4Field.setText("200");
        v4Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.V_4_Textfield.toolTipText")); // NOI18N
        v4Field.setMinimumSize(new java.awt.Dimension(40, 20));
        v4Field.setName("V_4_Textfield"); // NOI18N
        v4Field.setPreferredSize(new java.awt.Dimension(40, 20));
        v4Field.addActionListener(new TrainModelVl4Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(v4Field, gridBagConstraints);

        v5Field.setBackground(new java.awt.Color(245, 228, 220));
        v5Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        v5Field.setText("250");
        v5Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.V_5_Textfield.toolTipText")); // NOI18N
        v5Field.setMinimumSize(new java.awt.Dimension(40, 20));
        v5Field.setName("V_5_Textfield"); // NOI18N
        v5Field.setPreferredSize(new java.awt.Dimension(40, 20));
        v5Field.addActionListener(new TrainModelVl5Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(v5Field, gridBagConstraints);

        v6Field.setBackground(new java.awt.Color(245, 228, 220));
        v6Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        v6Field.setText("300");
        v6Field.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.V_6_Textfield.toolTipText")); // NOI18N
        v6Field.setMinimumSize(new java.awt.Dimension(40, 20));
        v6Field.setName("V_6_Textfield"); // NOI18N
        v6Field.setPreferredSize(new java.awt.Dimension(40, 20));
        // v6 spans columns 15–16, between AD_5 and AD_6. The read-only ∞ box takes the next slot,
        // columns 17–18.
        v6Field.addActionListener(new TrainModelVl6Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(v6Field, gridBagConstraints);

        // The caption is in column 3 like the other row captions, with the same 10-pixel top inset
        // as the rest of row 3.
        speedsLabel.setText("Speed limits");
        speedsLabel.setName("speedsLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(speedsLabel, gridBagConstraints);

        // The km/h label sits in column 19, after the ∞ box, so it reads as the unit for the whole
        // speed row.
        kmhLabel.setText("km/h");
        kmhLabel.setName("kmhLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 19;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        add(kmhLabel, gridBagConstraints);

        separator.setOrientation(javax.swing.SwingConstants.VERTICAL);
        separator.setName("jSeparator1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // The separator spans rows 0 to 3 in column 2 and stretches vertically, dividing the mode
        // and prefix controls from the value grid.
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(separator, gridBagConstraints);

        spacerPanel.setName("jPanel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 21;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // spacerPanel is the only component with a weightx, so column 21 takes all spare width and
        // the grid stays packed to the left. No component sets weighty, so GridBagLayout centres
        // the grid vertically when the panel is taller than needed.
        gridBagConstraints.weightx = 1.0;
        add(spacerPanel, gridBagConstraints);

        trainModelPrefixLabel.setText(bundle.getString("FixTmCombMasterBrakeModelPanel.trainModelPrefixLabel.text")); // NOI18N
        trainModelPrefixLabel.setName("trainModelPrefixLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The prefix caption shares row 3 with the speed fields but has no top inset, unlike the
        // speed fields.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(trainModelPrefixLabel, gridBagConstraints);

        // No preferred size is set here, unlike the other text fields, so the field's preferred
        // width comes from its five columns. The minimum size is still fixed at 40 by 20.
        trainModelPrefixField.setColumns(5);
        trainModelPrefixField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The placeholder text from the bundle is replaced by the presenter's prefix on every
        // refresh.
        trainModelPrefixField.setText(bundle.getString("FixTmCombMasterBrakeModelPanel.trainModelPrefixValue.text")); // NOI18N
        trainModelPrefixField.setToolTipText(bundle.getString("FixTmCombMasterBrakeModelPanel.trainModelPrefixValue.toolTipText")); // NOI18N
        trainModelPrefixField.setAlignmentX(javax.swing.JTextField.LEFT_ALIGNMENT);
        trainModelPrefixField.setMinimumSize(new java.awt.Dimension(40, 20));
        trainModelPrefixField.setName("trainModelPrefixValue"); // NOI18N
        // As with the value fields, the prefix listener runs only when Enter is pressed in this
        // field.
        trainModelPrefixField.addActionListener(new TrainModelPrefixListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        // The field is anchored EAST in column 1, with no insets, so it sits flush against the
        // separator in column 2.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        add(trainModelPrefixField, gridBagConstraints);

        // Not editable, not focusable and grey, with no listener attached. It only displays a
        // fixed sign after v6, and updateDisplayedProperties never writes to it.
        vInftyField.setEditable(false);
        vInftyField.setBackground(new java.awt.Color(204, 204, 204));
        vInftyField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        vInftyField.setText(bundle.getString("FixTmCombMasterBrakeModelPanel.V_infty_Textfield.text")); // NOI18N
        vInftyField.setFocusable(false);
        vInftyField.setMinimumSize(new java.awt.Dimension(40, 20));
        vInftyField.setName("V_infty_Textfield"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 4);
        add(vInftyField, gridBagConstraints);
        
        // This replaces the bundle text set a few steps earlier with the infinity sign U+221E, so
        // the bundle value for this field never stays on screen.
        vInftyField.setText("\u221E");
        
    }// </editor-fold>//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel ad0Label;
    /**
     * The text fields and radio buttons have no access modifier, so any class in the view package
     * can reach them; the captions and layout helpers are private. Each sigma field holds the
     * standard deviation for its column in the unit of the current mode.
     */
    javax.swing.JTextField ad0SigmaField;
    /**
     * In deceleration mode this field holds AD_0 in m/s²; in brake-force mode it holds BF_0 in kN.
     * Only the caption and unit labels tell the two apart.
     */
    javax.swing.JTextField ad0Field;
    private javax.swing.JLabel ad1Label;
    javax.swing.JTextField ad1SigmaField;
    javax.swing.JTextField ad1Field;
    private javax.swing.JLabel ad2Label;
    javax.swing.JTextField ad2SigmaField;
    javax.swing.JTextField ad2Field;
    private javax.swing.JLabel ad3Label;
    javax.swing.JTextField ad3SigmaField;
    javax.swing.JTextField ad3Field;
    private javax.swing.JLabel ad4Label;
    javax.swing.JTextField ad4SigmaField;
    javax.swing.JTextField ad4Field;
    private javax.swing.JLabel ad5Label;
    javax.swing.JTextField ad5SigmaField;
    javax.swing.JTextField ad5Field;
    private javax.swing.JLabel ad6Label;
    javax.swing.JTextField ad6SigmaField;
    javax.swing.JTextField ad6Field;
    private javax.swing.JLabel tEbBuildUpLabel;
    private javax.swing.JLabel tEbSigmaUnitLabel;
    private javax.swing.JLabel tEbUnitLabel;
    javax.swing.JTextField tEbBuildUpSigmaField;
    javax.swing.JTextField tEbBuildUpField;
    /**
     * The six speed fields show km/h values, which are 3.6 times the model's lower speed limits
     * for indices 1 to 6.
     */
    javax.swing.JTextField v1Field;
    javax.swing.JTextField v2Field;
    javax.swing.JTextField v3Field;
    javax.swing.JTextField v4Field;
    javax.swing.JTextField v5Field;
    javax.swing.JTextField v6Field;
    /**
     * This field stays private because only initComponents writes to it.
     */
    private javax.swing.JTextField vInftyField;
    private javax.swing.JLabel dataEntryModeLabel;
    private javax.swing.JLabel decNominalUnitLabel;
    private javax.swing.JLabel decStdDevUnitLabel;
    /**
     * These buttons are selected by updateDisplayedProperties from the presenter's mode. Their
     * ChangeListeners hold this panel.
     */
    javax.swing.JRadioButton enterBrakeForcesRadio;
    javax.swing.JRadioButton enterDecelerationsRadio;
    /**
     * The group is created first in initComponents so both radio buttons can be added to it.
     */
    private javax.swing.ButtonGroup modeGroup;
    /**
     * This is the sole weighted component; it takes the spare width of the panel.
     */
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JSeparator separator;
    private javax.swing.JLabel kmhLabel;
    private javax.swing.JLabel nominalValuesLabel;
    private javax.swing.JLabel speedsLabel;
    private javax.swing.JLabel stdDevLabel;
    private javax.swing.JLabel trainModelPrefixLabel;
    /**
     * The prefix field is package-private and filled from the presenter on every refresh. Its
     * edits reach TrainModelPrefixListener only when Enter is pressed.
     */
    javax.swing.JTextField trainModelPrefixField;
    // End of variables declaration//GEN-END:variables
    
}
