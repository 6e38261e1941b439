/*
 * Shows the values of a train model held by a TrainModelPresenter and hosts the widgets through
 * which they are edited. The constructor builds the widgets, then calls update, which reads the
 * model and writes formatted values into them, converting mass from the model's unit to tonnes
 * (divide by 1000) and speed to km/h (multiply by 3.6). Edits go to listener objects created with
 * a reference to this panel; text fields pass them on only when Enter is pressed. The updating
 * flag is true while update writes to the widgets, and update returns at once if it is already
 * set.
 */
package view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.TrainModel;

import presenter.Presenter;
import presenter.ProjectMemberPresenter;
import presenter.TrainModelPresenter;

/**
 * Panel for editing general train parameters.
 * 
 */
public final class GeneralTrainDataPanel extends JPanel implements
		IHasProjectMemberPresenter {

	/**
	 * Reference to associated presenter.
	 */
	final TrainModelPresenter trainModelPresenter;

	/**
	 * Set true if GUI components are currently updated by the program to avoid
	 * recursive calls to action listeners.
	 */
	boolean updating = false;

	/** Text field for antenna position (distance from front) */
	JTextField antennaFrontField;
	/** Text field for rotating mass */
	JTextField rotMassField;
	/** Use default rotating mass for this train. */
	JCheckBox defaultRotMassCheckBox;
	/** Passenger train in P */
	JRadioButton passengerPRadio;
	/** Freight train in G */
	JRadioButton freightGRadio;
	/** Freight train in P */
	JRadioButton freightPRadio;
	/** SB command interface. */
	JCheckBox sbCommandCheckBox;
	/** Traction cut-off interface. */
	JCheckBox tractionCutOffCheckBox;
	/** SB feedback interface. */
	JCheckBox sbFeedbackCheckBox;
	/** Maximum train speed */
	JTextField maxSpeedField;
	/** Train mass */
	JTextField trainMassField;
	/** Traction cut-off time */
	JTextField tractionCutOffTimeField;
	/** Train length */
	JTextField trainLengthField;
	/** Group of RadioButtons (only one can be switched on) */
	private ButtonGroup brakeButtonGroup;
	/** Text field labels and sub-panels */
	private JLabel antennaFrontLabel;
	/**
	 * Four titled sub-panels placed side by side in mainPanel; the labels are kept as fields but
	 * only configured once in initComponents.
	 */
	private JPanel brakesPanel;
	private JPanel interfacesPanel;
	private JPanel mainPanel;
	private JLabel maxSpeedLabel;
	private JPanel massesPanel;
	private JPanel otherValuesPanel;
	private JLabel rotMassLabel;
	private JLabel tractionCutOffTimeLabel;
	private JLabel trainLengthLabel;
	private JLabel trainMassLabel;

	/**
	 * Constructor.
	 * 
	 * @param trainModelPresenter
	 *            Associated presenter.
	 */
	public GeneralTrainDataPanel(final TrainModelPresenter trainModelPresenter) {

		// Must be assigned before update runs, because update reads the model through this
		// presenter.
		this.trainModelPresenter = trainModelPresenter;

		// Creates every widget; update dereferences them, so it must come after this call.
		initComponents();
		// Replaces the placeholder texts set in initComponents (such as "1000" or "160") with the
		// model's actual values.
		update();
	}

	/**
	 * Displays all values of the train model.
	 */
	public final void update() {

		// A nested call, for example one triggered by an item event that this method itself causes
		// via setSelected, is ignored instead of re-reading the model.
		if (updating)
			return;

		// Set before any widget is touched so that every event fired by the changes below happens
		// while the flag is true.
		updating = true;

		// Get reference to train model
		TrainModel trainModel = trainModelPresenter.getTrainModel();

		// Train mass
		trainMassField.setText(Presenter.NoExpFormat_to5_2.format(
				trainModel.getTrainMass() / 1000.0));

		// Rotating mass
		if (trainModel.useDefaultRotMass() == true) { //default rotating mass
			// With the default in use no number is shown; the field reads "default" and is
			// disabled so it cannot be edited.
			defaultRotMassCheckBox.setSelected(true);
			rotMassField.setText("default");
			rotMassField.setEnabled(false);
		} else { //Rotating mass defined
			defaultRotMassCheckBox.setSelected(false);
			// A model value of 45000 is shown as 45 formatted to two decimals, matching the
			// label's tonnes.
			rotMassField.setText(Presenter.NoExpFormat_to5_2.format(
					trainModel.getRotMass() / 1000.0));
			rotMassField.setEnabled(true);
		}
		// Ties the field's enabled state to the checkbox, which has just been set to match the
		// model, so the result agrees with the branch above.
		if (defaultRotMassCheckBox.isSelected()) {
			rotMassField.setEnabled(false);
		} else {
			rotMassField.setEnabled(true);
		}
		
		// Brake position
		switch (trainModel.getBrakePosition()) {
			// The radios share a ButtonGroup, so selecting one here deselects whichever was
			// selected before.
			case FG:
				freightGRadio.setSelected(true);
				break;
			case FP:
				freightPRadio.setSelected(true);
				break;
			case PP:
				passengerPRadio.setSelected(true);
		}

		// Traction cut-off present
		tractionCutOffCheckBox.setSelected(trainModel
				.isTractionCutOffImplemented());

		// SB command interface
		sbCommandCheckBox.setSelected(trainModel.hasSbInterface());

		// SB feedback interface
		sbFeedbackCheckBox.setSelected(trainModel.hasSbFeedbackInterface());

		// Other values
		maxSpeedField.setText(Presenter.NoExpFormat_to5_0.format(trainModel
				.getVmaxTrain() * 3.6));
		// Unlike the speed above, where a model value of about 44.4 becomes 160 after multiplying
		// by 3.6, length, antenna distance and cut-off time are shown without scaling; length uses
		// no decimals, the other two use two.
		trainLengthField.setText(Presenter.NoExpFormat_to5_0.format(
				trainModel.getTrainLength()));
		antennaFrontField.setText(Presenter.NoExpFormat_to5_2.format(
				trainModel.getDAntennaFront()));
		tractionCutOffTimeField.setText(Presenter.NoExpFormat_to5_2.format(
				trainModel.getTTractionCutOff()));

		// Cleared so that later calls refresh the widgets again.
		updating = false;
	}

	/**
	 * Creates and lays out the components of this panel.
	 */
	private void initComponents() {

		// All widgets are created first, then each is configured and added in turn.
		brakeButtonGroup = new ButtonGroup();
		// Uses JPanel's default FlowLayout, so the four sub-panels sit in a row in the order
		// added.
		mainPanel = new JPanel();
		massesPanel = new JPanel();
		trainMassLabel = new JLabel();
		rotMassLabel = new JLabel();
		rotMassField = new JTextField();
		defaultRotMassCheckBox = new JCheckBox();
		trainMassField = new JTextField();
		brakesPanel = new JPanel();
		freightGRadio = new JRadioButton();
		freightPRadio = new JRadioButton();
		passengerPRadio = new JRadioButton();
		interfacesPanel = new JPanel();
		sbCommandCheckBox = new JCheckBox();
		tractionCutOffCheckBox = new JCheckBox();
		sbFeedbackCheckBox = new JCheckBox();
		otherValuesPanel = new JPanel();
		maxSpeedLabel = new JLabel();
		maxSpeedField = new JTextField();
		trainLengthLabel = new JLabel();
		trainLengthField = new JTextField();
		tractionCutOffTimeLabel = new JLabel();
		tractionCutOffTimeField = new JTextField();
		antennaFrontLabel = new JLabel();
		antennaFrontField = new JTextField();

		this.setBorder(BorderFactory
				.createTitledBorder("General Train Model Data"));
		this.setLayout(new BorderLayout());

		massesPanel.setBorder(BorderFactory.createTitledBorder("Masses"));
		// Rows: 0 train mass, 1 the default checkbox spanning both columns, 2 rotating mass;
		// column 0 holds labels, column 1 fields.
		massesPanel.setLayout(new GridBagLayout());

		trainMassLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		trainMassLabel.setText("Train mass [t]");
		// A new constraints object is created before each add so settings such as insets or
		// gridwidth do not carry over to the next component.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		massesPanel.add(trainMassLabel, gridBagConstraints);

		rotMassLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		rotMassLabel.setText("Equiv. train rot. mass [t]");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		massesPanel.add(rotMassLabel, gridBagConstraints);

		rotMassField.setColumns(5);
		rotMassField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Placeholder only; update overwrites it during construction.
		rotMassField.setText("100");
		// A JTextField fires its ActionListener only on Enter, so typed text is not handed to the
		// listener until then.
		rotMassField.setToolTipText("Press \"Enter\" after changing value");
		// The listener receives this panel so it can reach the presenter, the field and the
		// updating flag.
		rotMassField.addActionListener(new GeneralRotMassActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		massesPanel.add(rotMassField, gridBagConstraints);

		defaultRotMassCheckBox.setText("Default rotating mass");
		// ItemListeners also fire on programmatic setSelected calls that change the state, as
		// update makes.
		defaultRotMassCheckBox.addItemListener(new GeneralDefRotMassItemListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Placed between the two mass rows, directly above the field it enables or disables.
		massesPanel.add(defaultRotMassCheckBox, gridBagConstraints);

		trainMassField.setColumns(5);
		trainMassField.setHorizontalAlignment(SwingConstants.RIGHT);
		trainMassField.setText("1000");
		trainMassField.setToolTipText("Press \"Enter\" after changing value");
		trainMassField.addActionListener(new GeneralTrainMassActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		massesPanel.add(trainMassField, gridBagConstraints);

		mainPanel.add(massesPanel);

		brakesPanel
				.setBorder(BorderFactory.createTitledBorder("Train Brakes Type"));
		// PAGE_AXIS stacks the three radios vertically.
		brakesPanel.setLayout(new BoxLayout(brakesPanel, BoxLayout.PAGE_AXIS));

		brakeButtonGroup.add(freightGRadio);
		// Initial selection until update sets the model's brake position.
		freightGRadio.setSelected(true);
		freightGRadio.setText("Freight train in G");
		// Item events fire on both selection and deselection, so switching from one radio to
		// another triggers two events, one per radio.
		freightGRadio.addItemListener(new GeneralFgRadioItemListener(this));
		brakesPanel.add(freightGRadio);

		brakeButtonGroup.add(freightPRadio);
		freightPRadio.setText("Freight train in P");
		freightPRadio.addItemListener(new GeneralFpRadioItemListener(this));
		brakesPanel.add(freightPRadio);

		brakeButtonGroup.add(passengerPRadio);
		passengerPRadio.setText("Passenger train in P");
		passengerPRadio.addItemListener(new GeneralPpRadioItemListener(this));
		brakesPanel.add(passengerPRadio);

		mainPanel.add(brakesPanel);

		interfacesPanel
				.setBorder(BorderFactory.createTitledBorder("Interfaces"));
		interfacesPanel.setLayout(new BoxLayout(interfacesPanel,
				BoxLayout.PAGE_AXIS));

		// The three interface checkboxes are independent, unlike the brake radios.
		sbCommandCheckBox.setText("SB command interface");
		sbCommandCheckBox.addItemListener(new GeneralHasSbInterfaceItemListener(this));
		interfacesPanel.add(sbCommandCheckBox);

		tractionCutOffCheckBox.setText("Traction cut-off interface");
		tractionCutOffCheckBox.addItemListener(new GeneralTcutoffAtWarningItemListener(this));
		interfacesPanel.add(tractionCutOffCheckBox);

		sbFeedbackCheckBox.setText("SB feedback interface");
		sbFeedbackCheckBox.addItemListener(new GeneralHasSbFeedbackInterfaceItemListener(this));
		interfacesPanel.add(sbFeedbackCheckBox);

		mainPanel.add(interfacesPanel);

		otherValuesPanel.setBorder(BorderFactory
				.createTitledBorder("Other Values"));
		// Rows: 0 max speed, 1 length, 2 antenna distance, 3 cut-off time; the order comes from
		// gridy, not from the order of add calls.
		otherValuesPanel.setLayout(new GridBagLayout());

		maxSpeedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		maxSpeedLabel.setText("Max. train speed [km/h]");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		otherValuesPanel.add(maxSpeedLabel, gridBagConstraints);

		maxSpeedField.setColumns(5);
		maxSpeedField.setHorizontalAlignment(SwingConstants.RIGHT);
		maxSpeedField.setText("160");
		maxSpeedField.setToolTipText("Press \"Enter\" after changing value");
		maxSpeedField.addActionListener(new GeneralVMaxActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		otherValuesPanel.add(maxSpeedField, gridBagConstraints);

		trainLengthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		trainLengthLabel.setText("Train length [m]");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		otherValuesPanel.add(trainLengthLabel, gridBagConstraints);

		trainLengthField.setColumns(5);
		trainLengthField.setHorizontalAlignment(SwingConstants.RIGHT);
		trainLengthField.setText("400");
		trainLengthField.setToolTipText("Press \"Enter\" after changing value");
		trainLengthField.addActionListener(new GeneralTrainLengthActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		otherValuesPanel.add(trainLengthField, gridBagConstraints);

		// Added before the antenna row but placed below it because gridy is 3.
		tractionCutOffTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		tractionCutOffTimeLabel.setText("Traction cut-off time [s]");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		otherValuesPanel.add(tractionCutOffTimeLabel, gridBagConstraints);

		tractionCutOffTimeField.setColumns(5);
		tractionCutOffTimeField.setHorizontalAlignment(SwingConstants.RIGHT);
		tractionCutOffTimeField.setText("1.0");
		tractionCutOffTimeField
				.setToolTipText("Press \"Enter\" after changing value");
		tractionCutOffTimeField.addActionListener(new GeneralTcutoffActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		otherValuesPanel.add(tractionCutOffTimeField, gridBagConstraints);

		antennaFrontLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		antennaFrontLabel.setText("Distance front - antenna [m]");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		otherValuesPanel.add(antennaFrontLabel, gridBagConstraints);

		antennaFrontField.setColumns(5);
		antennaFrontField.setHorizontalAlignment(SwingConstants.RIGHT);
		antennaFrontField.setText("10.0");
		antennaFrontField
				.setToolTipText("Press \"Enter\" after changing value");
		antennaFrontField.addActionListener(new GeneralDAntennaActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		otherValuesPanel.add(antennaFrontField, gridBagConstraints);

		mainPanel.add(otherValuesPanel);

		// In LINE_START the main panel is given its preferred width and kept at the left edge
		// instead of stretching across the frame.
		this.add(mainPanel, BorderLayout.LINE_START);
	}

	@Override
	public final ProjectMemberPresenter getPresenter() {
		// The TrainModelPresenter is returned through its more general ProjectMemberPresenter
		// type.
		return trainModelPresenter;
	}

}
