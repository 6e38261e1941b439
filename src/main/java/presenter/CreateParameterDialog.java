/*
 * Modal dialog that collects the name of a new parameter and whether it goes into the global
 * package or into the package of the member shown by memberPresenter. The constructor lays out the
 * status label, a name row with the global checkbox beneath it, and an equal-width button row,
 * then hands the dialog itself to listener objects on each control and on the field's document.
 * validateName picks the target package from the checkbox on every call, so its verdict follows
 * the box as well as the text. It disables Create for an empty name or one already in that
 * package's library, and otherwise enables it, showing a blue warning when a global item of that
 * name is referred to locally by the chosen package.
 */
package presenter;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.LibItem;
import model.Project;

public final class CreateParameterDialog extends JDialog {
	
	/**
	 * Source of the project and of the member whose package is the default target; package-private
	 * so the listener classes can use it.
	 */
	final ProjectMemberPresenter memberPresenter;

	//  Components
	private JPanel buttonPanel;
	private JButton cancelButton;
	JCheckBox globalCheckBox;
	private JLabel statusLabel;
	private JPanel namePanel;
	JButton createButton;
	private JLabel nameLabel;
	JTextField nameField;

	//  Constructor
	public CreateParameterDialog (Frame parent, ProjectMemberPresenter memberPresenter) {
		super(parent, true);
		setIconImage(Presenter.defaultDialogIconImage);	//  To get a shared icon
		this.memberPresenter = memberPresenter;

		//  Components
		statusLabel = new JLabel();
		namePanel = new JPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		globalCheckBox = new JCheckBox();
		buttonPanel = new JPanel();
		createButton = new JButton();
		cancelButton = new JButton();

		//  Content pane
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Create Generic Basic Event");
		this.setIconImage(null);
		this.setLocationByPlatform(true);
		this.setModal(true);
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.setName("");
		this.getContentPane().setLayout(new GridBagLayout());
		
		//  statusLabel
		statusLabel.setForeground(new Color(255, 51, 51));
		// The longest message is in place while pack() runs so the dialog is wide enough for it;
		// the prompt replaces it below.
		statusLabel.setText("A parameter with this name already exists in the selected package or in the global package.");
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(statusLabel, con);

		//  Parameter name panel
		namePanel.setLayout(new GridBagLayout());
		//  nameLabel
		nameLabel.setText("Parameter name:");
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 0;
		con.insets = new Insets(4, 4, 4, 4);
		namePanel.add(nameLabel, con);
		//  nameField
		nameField.setColumns(40);
		nameField.addActionListener(new CreateParameterFocusListener(this));
		con = new GridBagConstraints();
		con.gridx = 1;
		con.gridy = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(4, 2, 4, 2);
		namePanel.add(nameField, con);
		//  globalCheckBox
		globalCheckBox.setText("Create in global package");
		globalCheckBox.addActionListener(new CreateParameterGlobalListener(this));
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.gridwidth = 2;
		con.anchor = GridBagConstraints.WEST;
		con.insets = new Insets(4, 4, 4, 4);
		namePanel.add(globalCheckBox, con);
		//  Standard name panel to contentpane
		con = new GridBagConstraints();
		con.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(namePanel, con);

		//  Dialog buttons
		buttonPanel.setLayout(new GridLayout(1, 0));
		createButton.setText("Create");
		createButton.addActionListener(new CreateParameterOkListener(this));
		buttonPanel.add(createButton);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new CreateParameterCancelListener(this));
		buttonPanel.add(cancelButton);
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 2;
		con.insets = new Insets(10, 4, 4, 4);
		getContentPane().add(buttonPanel, con);

		//  Dialog settings
		pack();
		this.getRootPane().setDefaultButton(createButton);
		this.setLocationRelativeTo(parent);

		// A member already in the global package has no other package to choose, so the box is
		// ticked and locked; otherwise it starts clear and can be toggled.
		boolean isGlobal = memberPresenter.getMember().getPackage().isGlobalPackage();
		globalCheckBox.setSelected(isGlobal);
		globalCheckBox.setEnabled(! isGlobal);
		//  Initial instructions
		statusLabel.setText("Select name and package for new parameter.");
		statusLabel.setForeground(Color.black);
		// The field starts empty, so Create stays off until validateName accepts a name.
		createButton.setEnabled(false);
		nameField.getDocument().addDocumentListener(new CreateParameterNameListener(this));
	}

			// Validate name of new parameter.
			final void validateName () {			
				Project project = memberPresenter.getProject();
				model.Package pkg;
				if (globalCheckBox.isSelected()) {
					pkg = project.getGlobalPackage();
				}
				else {
					pkg = memberPresenter.getMember().getPackage();
				}
				String name = nameField.getText();
				// An empty name is an unfinished entry rather than an error, so the prompt stays
				// black while Create is disabled.
				if (name.isEmpty()) {
					statusLabel.setText("Select name and package of the new parameter.");
					statusLabel.setForeground(Color.black);
					createButton.setEnabled(false);
					return;
				}
				//  Check duplicate names in selected package
				if (pkg.getLibrary().getLibItem(name) != null) {
					statusLabel.setText("A parameter with this name already exists in the package.");
					statusLabel.setForeground(Color.red);
					createButton.setEnabled(false);
					return;
				}
				else if (! pkg.isGlobalPackage()) {	
					//  Check whether a global parameter is overwritten
					LibItem item = project.getGlobalPackage().getLibItemInclGlobal(name);
					if (item != null) {		//  An overwritten global parameter
						if (! pkg.getLocallyReferringMembers(item).isEmpty()) {
							statusLabel.setText("Warning: A parameter with this name already exists in the global package.");
							statusLabel.setForeground(Color.blue);
							//  This is not an error, but only warning
							createButton.setEnabled(true);
							return;
						}
					}
				}
				//  Valid parameter name
				statusLabel.setText("Select name and package of the new parameter.");
				statusLabel.setForeground(Color.black);
				createButton.setEnabled(true);
			}	
}
