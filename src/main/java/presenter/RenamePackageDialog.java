/*
 * Shows a modal dialog for entering a new name for a package and validates that name against the
 * whole project. The constructor lays out the components, prefills the package's current name and
 * only then attaches the document listener. validateName looks the name up through the static
 * Presenter.project and then checks that it resolves as a file under the project directory. It
 * reports the result through the message label and the Rename button's enabled state.
 */
package presenter;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;

/**
 * Dialog for changing names of packages.
 */
public class RenamePackageDialog extends JDialog {

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel nameLabel;
    /**
     * Package-private, like renameButton and modelPackage, so other classes in this package, such
     * as the listeners created below, can reach them.
     */
    javax.swing.JTextField nameField;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JPanel namePanel;
    javax.swing.JButton renameButton;

    final model.Package modelPackage;

    /**
     * Creates a new dialog for renaming the name of a package.
     *
     * @param   parent
     *                  The dialog is relative to this parent.
     * @param   modelPackage
     *                  This package is renamed with this dialog.
     */
    public RenamePackageDialog(Frame parent, model.Package modelPackage) {
        super(parent, true);  // making it modal
        super.setIconImage(Presenter.defaultDialogIconImage);

        this.modelPackage = modelPackage;

        java.awt.GridBagConstraints gridBagConstraints;

        messageLabel = new javax.swing.JLabel();
        namePanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        renameButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Rename Package");
        setIconImage(null);
        setLocationByPlatform(true);
        setModal(true);
        // Replaces the plain modality from the super call, so only windows in the parent's
        // document are blocked.
        setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
        setName(""); // NOI18N
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Placeholder red text: pack() runs before the real message is set, so this text helps
        // size the label.
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setText("A package with this name already exists in the project.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 2, 5, 2);
        getContentPane().add(messageLabel, gridBagConstraints);

        namePanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText("New package name:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        namePanel.add(nameLabel, gridBagConstraints);

        nameField.setColumns(40);
        // On a text field, an action listener fires when Enter is pressed, not on focus changes.
        nameField.addActionListener(new RenamePackageFocusListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        namePanel.add(nameField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(namePanel, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.GridLayout(1, 0));

        renameButton.setText("Rename");
        renameButton.addActionListener(new RenamePackageConfirmListener(this));
        buttonPanel.add(renameButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new RenamePackageCancelListener(this));
        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Sizing depends on every component already being added, so this comes after the last add
        // call.
        pack();

        // Setting default button for the whole rootPane
        rootPane.setDefaultButton(renameButton);

        // Presetting the name field and the message
        nameField.setText(modelPackage.getPackageName());
        // The prefilled name is not selected, and because the listener is attached afterwards,
        // this setup does not run validation.
        messageLabel.setText("Select new name for package '" + modelPackage.getPackageName() + "'.");
        messageLabel.setForeground(Color.black);

        // Add validator for name
        nameField.getDocument().addDocumentListener(new RenamePackageTextListener(this));
    }

    /**
     * Validates the new name entered in the name field.
     * <p>
     * Sets the renaming button enable, label, and the color of the label.
     */
    final void validateName() {
        // The duplicate check covers every package in the project through the static
        // Presenter.project rather than a reference passed to this dialog.
        String newName = nameField.getText();
        if (Presenter.project.getPackage(newName) != null) {
            messageLabel.setText("A package with this name already exists in this project.");
            messageLabel.setForeground(Color.red);
            renameButton.setEnabled(false);
            return;
        }
        // Check if the name is valid as a file name
        File file = new File(Presenter.getProjectDirectory(), nameField.getText());
        // getCanonicalFile throws IOException when the file system cannot resolve the path;
        // success counts as a valid file name, and the returned file is not used.
        try {
            file.getCanonicalFile();
            messageLabel.setText("Select new name of the package.");
            messageLabel.setForeground(Color.black);
            renameButton.setEnabled(true);
        } catch (IOException ex) {
            // A name that does not resolve disables renaming until an edit produces one that does.
            messageLabel.setText("The name is not a valid file name.");
            messageLabel.setForeground(Color.red);
            renameButton.setEnabled(false);
        }
    }

}
