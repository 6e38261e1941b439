/*
 * Builds a modal dialog for choosing the package a project member is moved into. The combo box
 * lists the project's sorted package names, leaving out the member's current package, and Move and
 * Cancel are handled by helper classes that receive the dialog. Setup ends in a fixed order. The
 * list is filled and its selection cleared while initializing is still true. The flag is then
 * cleared, and only after that is the first entry selected. If no other package exists, the Move
 * button is disabled instead.
 */
package presenter;

import java.awt.Color;
import java.awt.Frame;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.PackageMember;
import model.Project;

/**
 * Dialog box to select the package into which a model is moved.
 */
public class MoveMemberDialog extends JDialog 
{
	/**
	 * Stays true through the whole combo-box setup and is cleared only just before the first entry
	 * is selected at the end of initComponents.
	 */
	boolean initializing = true;
	final PackageMember member;
	final ProjectMemberPresenter presenter;
	
	/**
	 * Constructor
	 * @param parent Parent frame
	 * @param memberPresenter Presenter of the model to be moved
	 */
	public MoveMemberDialog(Frame parent, ProjectMemberPresenter memberPresenter) {
		super(parent,true);
		setIconImage(Presenter.defaultDialogIconImage);
		presenter = memberPresenter;
		// Captured before initComponents, which reads the member's project, package and name.
		member = presenter.getMember();
		initComponents();
	}


	private void initComponents() {
		//GEN-BEGIN:initComponents
		warningLabel = new JLabel();
		packagePanel = new JPanel();
		packageLabel = new JLabel();
		packageComboBox = new JComboBox<String>();
		buttonPanel = new JPanel();
		moveButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Move Model");
		setIconImage(null);
		setLocationByPlatform(true);
		setModal(true);
		// Refines the modality set by setModal(true), so only windows of the same document are
		// blocked.
		setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
		setName(""); // NOI18N
		getContentPane().setLayout(new java.awt.GridBagLayout());

		warningLabel.setForeground(new java.awt.Color(255, 51, 51));
		warningLabel.setText("A model with this name already exists in the selected package or in the global package.");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 2, 5, 2);
		getContentPane().add(warningLabel, gridBagConstraints);

		packagePanel.setFocusable(false);
		packagePanel.setLayout(new java.awt.GridBagLayout());

		packageLabel.setText("New package:");
		java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 0;
		gridBagConstraints_1.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints_1.insets = new java.awt.Insets(4, 4, 4, 4);
		packagePanel.add(packageLabel, gridBagConstraints_1);

		// The listener receives item events from every selection change, including those made
		// during setup.
		packageComboBox.addItemListener(new MoveMemberSelectionListener(this));
		java.awt.GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_2.gridx = 1;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints_2.weightx = 1.0;
		packagePanel.add(packageComboBox, gridBagConstraints_2);

		java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints_3.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(packagePanel, gridBagConstraints_3);

		buttonPanel.setLayout(new java.awt.GridLayout(1, 0));

		moveButton.setText("Move");
		moveButton.addActionListener(new MoveMemberOkAction(this));
		buttonPanel.add(moveButton);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new MoveMemberCancelAction(this));
		buttonPanel.add(cancelButton);

		java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_4.gridx = 0;
		gridBagConstraints_4.gridy = 2;
		gridBagConstraints_4.insets = new java.awt.Insets(10, 5, 5, 5);
		getContentPane().add(buttonPanel, gridBagConstraints_4);

		pack();
		//GEN-END:initComponents
		this.getRootPane().setDefaultButton(moveButton);

		Project project = member.getProject();
		List<String> sortedPackageNames = project.getSortedPackageNames();
		packageComboBox.removeAllItems();
		for(String packageName : sortedPackageNames) {
			// Drops the member's own package; for packages A, B and C with the member in B, the
			// list holds A and C.
			if(! packageName.equals(presenter.getMember().getPackage().getPackageName())) {
				packageComboBox.addItem(packageName);
			}
		}
		packageComboBox.setSelectedItem(member.getPackage().getPackageName());
		warningLabel.setText("Select new package for model '"+member.getName()+"'.");
		warningLabel.setForeground(Color.black);
		// Clears any selection left by addItem while initializing is still true.
		packageComboBox.setSelectedIndex(-1);
		initializing = false;
		// Selecting index 0 happens with initializing already false.
		if(packageComboBox.getItemCount() > 0) {
			packageComboBox.setSelectedIndex(0);
		} else {
			// With no other package to move into, Move stays disabled and only Cancel can close
			// the dialog.
			moveButton.setEnabled(false);
		}
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cancelButton;
	JButton moveButton;
	private JPanel buttonPanel;
	/**
	 * Package-private so the helper classes of this dialog can read the chosen package.
	 */
	JComboBox packageComboBox;
	private JLabel packageLabel;
	private JPanel packagePanel;
	/**
	 * Package-private so helper classes can change the prompt text and colour.
	 */
	JLabel warningLabel;
	// End of variables declaration//GEN-END:variables
}
