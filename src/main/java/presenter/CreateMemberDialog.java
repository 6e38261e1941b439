package presenter;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import model.Project;

/**
 * Modal dialog that asks for package, type and name of a new member. Create is enabled only
 * while a type is selected and the name is a valid file name that is free in the package and in
 * the global package.
 */
final class CreateMemberDialog extends JDialog {

	/** The member types that can be created. */
	enum memberTypes {FIXTMDIRECT, FIXTMCOMB, FIXTMMC, NVs, FLEXIBLETM, NORMALSERVICEBRAKEMODEL, TRACKPROFILE, SCENARIO}

	//  Instance variables
	final Project project;

	//  Components
	private JLabel statusLabel;
	private JPanel namePanel;
	private JLabel packageLabel;
	JComboBox packageComboBox;
	private JLabel nameLabel;
	JTextField nameField;
	private JPanel typePanel;
	private ButtonGroup typeGroup;
	JRadioButton directInputButton;
	JRadioButton combinatorialButton;
	JRadioButton monteCarloButton;
	JRadioButton flexibleTrainButton;
	JRadioButton normalServiceBrakeButton;
	JRadioButton trackProfileButton;
	JRadioButton nationalValuesButton;
	JRadioButton scenarioButton;
	private JPanel buttonPanel;
	JButton createButton;
	private JButton cancelButton;

	//  Constructor
	CreateMemberDialog(Frame parent, Project project, String packageName) {
		// Modal from the start. The modality type set below limits the blocking to the parent's
		// document.
		super(parent, true);
		setIconImage(Presenter.defaultDialogIconImage);	//  To get a shared icon
		this.project = project;

		//  Components
		statusLabel = new JLabel();
		namePanel = new JPanel();
		packageLabel = new JLabel();
		packageComboBox = new JComboBox();
		nameLabel = new JLabel();
		nameField = new JTextField();
		typePanel = new JPanel();
		typeGroup = new ButtonGroup();
		directInputButton = new JRadioButton("Fix train model (direct input)");
		combinatorialButton = new JRadioButton("Fix train model (combinatorial)");
		monteCarloButton = new JRadioButton("Fix train model (Monte Carlo simulation)");
		flexibleTrainButton = new JRadioButton("Flexible train model");
		normalServiceBrakeButton = new JRadioButton("Normal service brake model");
		trackProfileButton = new JRadioButton("Track profile");
		nationalValuesButton = new JRadioButton("National values");
		scenarioButton = new JRadioButton("Scenario");
		buttonPanel = new JPanel();
		createButton = new JButton();
		cancelButton = new JButton();

		//  Content pane
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Create Member");
		this.setLocationByPlatform(true);
		// Blocks only windows of the same document, not other top-level windows.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.getContentPane().setLayout(new GridBagLayout());

		//  Package and member name panel
		namePanel.setLayout(new GridBagLayout());
		packageLabel.setText("Package:");
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 0;
		con.anchor = GridBagConstraints.WEST;
		con.insets = new Insets(4, 4, 4, 4);
		namePanel.add(packageLabel, con);
		con = new GridBagConstraints();
		con.gridx = 1;
		con.gridy = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		namePanel.add(packageComboBox, con);
		nameLabel.setText("Member name:");
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.anchor = GridBagConstraints.WEST;
		con.insets = new Insets(4, 4, 4, 4);
		namePanel.add(nameLabel, con);
		// 40 columns sets the preferred width of the name field, and through it the width of the
		// dialog.
		nameField.setColumns(40);
		con = new GridBagConstraints();
		con.gridx = 1;
		con.gridy = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(2, 0, 2, 0);
		namePanel.add(nameField, con);
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(namePanel, con);

		//  Member type panel, one radio button per type
		typePanel.setLayout(new GridLayout(0, 1));
		typePanel.setBorder(BorderFactory.createTitledBorder("Member type"));
		JRadioButton[] typeButtons = {directInputButton, combinatorialButton, monteCarloButton,
			flexibleTrainButton, normalServiceBrakeButton, trackProfileButton, nationalValuesButton,
			scenarioButton};
		// All buttons share one group, so at most one type is chosen at a time. None is selected
		// at first.
		for (JRadioButton button : typeButtons) {
			typeGroup.add(button);
			button.addItemListener(new CreateMemberItemListener(this));
			typePanel.add(button);
		}
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(typePanel, con);

		//  statusLabel
		// This long text is shown only while pack() computes the size, so later messages fit.
		statusLabel.setText("A member with this name already exists in the selected package or in the global package.");
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 2;
		con.insets = new Insets(5, 3, 5, 3);
		getContentPane().add(statusLabel, con);

		//  Dialog buttons
		buttonPanel.setLayout(new GridLayout(1, 0));
		createButton.setText("Create");
		createButton.addActionListener(new CreateMemberConfirmListener(this));
		buttonPanel.add(createButton);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new CreateMemberCancelListener(this));
		buttonPanel.add(cancelButton);
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 3;
		con.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(buttonPanel, con);

		//  Dialog settings
		pack();
		// Pressing Enter anywhere in the dialog triggers Create, but only while it is enabled.
		this.getRootPane().setDefaultButton(createButton);

		//  Initialize the selectable packages
		for (String name : project.getSortedPackageNames()) {
			packageComboBox.addItem(name);
		}
		// Without a package name, the box keeps its first entry. A name that is not in the list
		// also leaves the first package selected.
		if (packageName != null) {
			packageComboBox.setSelectedItem(packageName);
		}

		// Added last, so filling the combo box does not trigger validation.
		packageComboBox.addItemListener(new CreateMemberItemListener(this));
		nameField.addActionListener(new CreateMemberFocusListener(this));
		nameField.getDocument().addDocumentListener(new CreateMemberTextListener(this));
		// The initial check makes Create start disabled and replaces the sizing text in the status
		// label.
		validateInput();
	}

	/**
	 * Validates package, type and name of the new member. Shows the reason for a refused input in
	 * the status label and enables the create button only for a valid input.
	 */
	final void validateInput() {
		// Assumes a package is selected and known to the project, since pkg is used without a
		// check.
		model.Package pkg = project.getPackage((String) packageComboBox.getSelectedItem());
		String name = nameField.getText();
		String error = null;
		// The checks run in this order and only the first failure is reported. The type is checked
		// last, so name errors show first.
		if (name.isEmpty()) {
			error = "Enter the name of the new member.";
		} else if (!Presenter.isValidFileName(name)) {
			error = "The member name is not a valid file name.";
		} else if (pkg.getMember(name) != null) {
			error = "A member with this name already exists in the package.";
		} else if (!pkg.isGlobalPackage() && project.getGlobalPackage().getMember(name) != null) {
			error = "A member with this name already exists in the global package.";
		} else if (typeGroup.getSelection() == null) {
			error = "Select the type of the new member.";
		}
		if (error != null) {
			statusLabel.setText(error);
			statusLabel.setForeground(Color.red);
			createButton.setEnabled(false);
			return;
		}
		statusLabel.setText("Select package, type and name of the new member.");
		statusLabel.setForeground(Color.black);
		createButton.setEnabled(true);
	}
}
