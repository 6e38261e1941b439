/*
 * Modal dialog that asks for the name of a new package in the given project and keeps its status
 * line and Create button in step with the typed text. The constructor builds a grid of status
 * label, name row and button row. It hands the dialog itself to listener objects on the text
 * field, the two buttons and the field's document, then replaces the sizing message with the
 * opening prompt. validateName rejects a name the project already maps to a package, or one whose
 * path under the project directory cannot be made canonical, and enables Create otherwise.
 */
package presenter;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.Project;

public class CreatePackageDialog extends JDialog {
	
	//  Instance variables
	private final Project project;

	//  Dialog components
	private JPanel buttonPanel;
	private JButton cancelButton;
	private JLabel statusLabel;
	private JPanel namePanel;
	/**
	 * Package-private, like nameField, so the listener classes in this package that receive the
	 * dialog can reach them.
	 */
	JButton createButton;
	private JLabel nameLabel;
	JTextField nameField;		

	//  Constructor
	public CreatePackageDialog (Frame parent, Project project) {
		super(parent, true);
		setIconImage(Presenter.defaultDialogIconImage);	//  To get a shared icon
		this.project = project;

		//  Components
		statusLabel = new JLabel();
		namePanel = new JPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		buttonPanel = new JPanel();
		createButton = new JButton();
		cancelButton = new JButton();

		//  Content pane
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Create Package");
		setLocationByPlatform(true);
		setModal(true);
		// Narrows the modality set by the super call: only windows belonging to the same document
		// as this dialog are blocked.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		getContentPane().setLayout(new GridBagLayout());

		//  statusLabel
		statusLabel.setForeground(new Color(255, 51, 51));
		// The long error text is in place while pack() runs, so the dialog is sized to fit it; the
		// opening prompt replaces it afterwards.
		statusLabel.setText("A package with this name already exists in the project.");
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.insets = new Insets(5, 2, 5, 2);
		getContentPane().add(statusLabel, con);

		//  Package name panel
		namePanel.setLayout(new GridBagLayout());
		//  nameLabel
		nameLabel.setText("Package name:");
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.insets = new Insets(4, 4, 4, 4);
		namePanel.add(nameLabel, con);
		//  nameField
		nameField.setColumns(40);
		nameField.addActionListener(new CreatePackageFocusListener(this));
		con = new GridBagConstraints();
		con.gridx = 1;
		con.gridy = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(2, 0, 2, 0);
		namePanel.add(nameField, con);
		//  Standard name panel to content pane
		con = new GridBagConstraints();
		con.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(namePanel, con);

		//  Dialog button panel
		createButton.setText("Create");
		createButton.addActionListener(new CreatePackageOkListener(this));
		buttonPanel.add(createButton);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new CreatePackageCancelListener(this));
		buttonPanel.add(cancelButton);
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 2;
		con.insets = new Insets(4, 4, 4, 4);
		getContentPane().add(buttonPanel, con);

		//  Dialog settings
		pack();
		getRootPane().setDefaultButton(createButton);

		//  Initial instructions
		statusLabel.setText("Select name of the new package.");
		statusLabel.setForeground(Color.black);		
		// Registered last, so none of the set-up above reaches it; from here on every edit of the
		// name goes to this listener.
		nameField.getDocument().addDocumentListener(new CreatePackageNameListener(this));
	}

	final void validateName () {
		String name = nameField.getText();
		//  Check duplicates
		model.Package pkg = project.getPackage(name);
		if (pkg != null) {
			statusLabel.setText("A package with this name already exists.");
			statusLabel.setForeground(Color.red);
			createButton.setEnabled(false);
			return;
		}
		//  Check correct file name
		File dir = new File(Presenter.getProjectDirectory(), name);
		try {
			dir = dir.getCanonicalFile();
		} catch (IOException ex) {
			statusLabel.setText("The name is not a valid file name.");
			statusLabel.setForeground(Color.red);
			createButton.setEnabled(false);
			return;
		}
		statusLabel.setText("Select name of the new package.");
		statusLabel.setForeground(Color.black);
		createButton.setEnabled(true);
		createButton.setSelected(true);
	}
}
