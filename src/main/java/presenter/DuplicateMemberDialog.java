/*
 * Modal dialog that chooses a target package and a new name for a copy of the member held by
 * memberPresenter. The constructor fills the package combo with the project's sorted package
 * names, preselects the member's own package and prefills the name with the member name plus an
 * underscore. It passes the dialog itself to listener objects on the combo, field, buttons and
 * document. validateName resolves the selected package name to a package on each call and enables
 * Duplicate only for a non-empty name that the package does not already hold as a member and whose
 * path under the project directory can be made canonical.
 */
package presenter;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.PackageMember;

public class DuplicateMemberDialog extends JDialog {

	//  Instance variables
	final ProjectMemberPresenter memberPresenter;
	/**
	 * Captured once from memberPresenter when the dialog is built; validateName reaches the
	 * project and its packages through it.
	 */
	final PackageMember member;

	//  Components
	private JPanel buttonPanel;
	private JButton cancelButton;
	private JLabel memberNameLabel;
	JTextField memberNameField;
	private JLabel statusLabel;
	private JPanel namePanel;
	JButton duplicateButton;
	private JLabel packageLabel;
	/**
	 * Raw combo of package name strings, which is why validateName casts the selection to String.
	 */
	JComboBox packageCombo;

	//  Constructor
	public DuplicateMemberDialog (Frame parent, ProjectMemberPresenter memberPresenter) {
		super(parent, true);
		setIconImage(Presenter.defaultDialogIconImage);	//  To get a shared icon
		this.memberPresenter = memberPresenter;
		member = memberPresenter.member;

		//  Components
		statusLabel = new JLabel();
		namePanel = new JPanel();
		packageLabel = new JLabel();
		packageCombo = new JComboBox();
		memberNameLabel = new JLabel();
		memberNameField = new JTextField();
		buttonPanel = new JPanel();
		duplicateButton = new JButton();
		cancelButton = new JButton();

		//  Content pane
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Duplicate Model");
		this.setIconImage(null);
		this.setLocationByPlatform(true);
		this.setModal(true);
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.setName("");
		this.getContentPane().setLayout(new GridBagLayout());
		
		//  statusLabel
		statusLabel.setForeground(new Color(255, 51, 51));
		// The longest message is in place while pack() runs so the dialog is sized for it; the
		// prompt replaces it below.
		statusLabel.setText("A member with this name already exists in the selected package or in the global package.");
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.insets = new Insets(5, 3, 5, 3);
		getContentPane().add(statusLabel, con);

		//  Member name panel
		namePanel.setLayout(new GridBagLayout());
		//  packageLabel
		packageLabel.setText("New package:");
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 0;
		con.anchor = GridBagConstraints.WEST;
		con.insets = new Insets(4, 4, 4, 4);
		namePanel.add(packageLabel, con);
		//  packageCombo
		packageCombo.addItemListener(new DuplicateMemberSelectionListener(this));
		con = new GridBagConstraints();
		con.gridx = 1;
		con.gridy = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		namePanel.add(packageCombo, con);
		//  memberNameLabel
		memberNameLabel.setText("New member name:");
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 1;
		con.insets = new Insets(4, 4, 4, 4);
		namePanel.add(memberNameLabel, con);
		//  memberNameField
		memberNameField.setColumns(40);
		memberNameField.addActionListener(new DuplicateMemberFocusListener(this));
		con = new GridBagConstraints();
		con.gridx = 1;
		con.gridy = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(2, 0, 2, 0);
		namePanel.add(memberNameField, con);
		//  Standard name panel to contentpane
		con = new GridBagConstraints();
		con.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(namePanel, con);

		//  Dialog buttons
		buttonPanel.setLayout(new GridLayout(1, 0));
		duplicateButton.setText("Duplicate");
		duplicateButton.addActionListener(new DuplicateMemberOkListener(this));
		buttonPanel.add(duplicateButton);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new DuplicateMemberCancelListener(this));
		buttonPanel.add(cancelButton);
		con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 2;
		con.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(buttonPanel, con);

		//  Dialog settings
		pack();
		this.getRootPane().setDefaultButton(duplicateButton);

		//  Initialize the selectable packages
		List names = member.getProject().getSortedPackageNames();
		packageCombo.removeAllItems();
		for (Iterator it = names.iterator(); it.hasNext(); ) {
			String name = (String) it.next();
			packageCombo.addItem(name);
		}
		// Starts on the member's current package; a name missing from the list leaves the first
		// item added as the selection.
		packageCombo.setSelectedItem(member.getPackage().getPackageName());
		//  Initialize member name
		memberNameField.setText(member.getName() + "_");

		//  Initial instructions
		statusLabel.setText("Select name and package of duplicated member.");
		statusLabel.setForeground(Color.black);
		// Added after the name was prefilled, so that setText does not reach the listener; later
		// edits do.
		memberNameField.getDocument().addDocumentListener(new DuplicateMemberNameListener(this));
	}

			// Validate name of the new member.
			final void validateName () {
				model.Package pkg = member.getProject().getPackage((String) packageCombo.getSelectedItem());
				String name = memberNameField.getText();
				if (name.isEmpty()) {
					statusLabel.setText("Select package and name of the duplicated member.");
					statusLabel.setForeground(Color.black);
					duplicateButton.setEnabled(false);
					return;
				}
				//  Check duplicates
				if (pkg.getMember(name) != null) {
					statusLabel.setText("A member with this name already exists in the package.");
					statusLabel.setForeground(Color.red);
					duplicateButton.setEnabled(false);
					return;
				}
				//  Check correct file name
				File dir = new File(Presenter.getProjectDirectory(), name);
				try {
					dir = dir.getCanonicalFile();
				} catch (IOException ex) {
					statusLabel.setText("The member name is not a valid file name.");
					statusLabel.setForeground(Color.red);
					duplicateButton.setEnabled(false);
					return;
				}
				statusLabel.setText("Select package and name of the duplicated member.");
				statusLabel.setForeground(Color.black);
				duplicateButton.setEnabled(true);
			}	
}
