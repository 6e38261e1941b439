/*
 * Shows a modal dialog where the user enters a new name for the package member held by the
 * presenter, and checks the name as it is edited. The constructor builds the components, prefills
 * the current name and attaches the document listener last. validateName rejects a name already
 * used in the member's package and a name that cannot be resolved as a file under the project
 * directory. It reports the result through the message text, its colour and whether the Rename
 * button is enabled.
 */
package presenter;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;

import model.PackageMember;

/**
 * Dialog for changing names of the project members.
 */
public class RenameMemberDialog extends JDialog {

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel nameLabel;
    /**
     * Package-private, like renameButton and presenter, so other classes in this package, such as
     * the listeners created below, can reach them.
     */
    javax.swing.JTextField nameField;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JPanel namePanel;
    javax.swing.JButton renameButton;

    final ProjectMemberPresenter presenter;

    /**
     * Read from the presenter once at construction; a later change of the presenter's member is
     * not seen by this dialog.
     */
    private final PackageMember member;

    /**
     * Creates a new dialog for renaming the name of a package member.
     *
     * @param parent
     *                    The dialog is relative to this parent.
     * @param   presenter
     *                    Presenter that invokes this dialog.
     */
    public RenameMemberDialog(Frame parent, ProjectMemberPresenter presenter) {
        super(parent, true);  // making it modal
        super.setLocationRelativeTo(parent);
        super.setDefaultCloseOperation(javax.swing.
                WindowConstants.DISPOSE_ON_CLOSE);
        super.setIconImage(Presenter.defaultDialogIconImage);

        this.presenter = presenter;
        this.member = presenter.getMember();

        java.awt.GridBagConstraints gridBagConstraints;

        messageLabel = new javax.swing.JLabel();
        namePanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        renameButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Rename Model");
        setIconImage(null);
        setLocationByPlatform(true);
        setModal(true);
        // Narrows the modality given to the super constructor, so only windows of the parent's
        // document are blocked.
        setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
        setName(""); // NOI18N
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Placeholder red text: since pack() runs before the real message is set, its length helps
        // size the label.
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setText("A member with this name already exists in the selected package or in the global package.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 2, 5, 2);
        getContentPane().add(messageLabel, gridBagConstraints);

        namePanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText("New member name:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        namePanel.add(nameLabel, gridBagConstraints);

        nameField.setColumns(40);
        // An action listener on a text field fires when Enter is pressed, not on focus events.
        nameField.addActionListener(new MemberNameFocusListener(this));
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
        renameButton.addActionListener(new RenameMemberConfirmListener(this));
        buttonPanel.add(renameButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new RenameMemberCancelListener(this));
        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Computes the size from preferred sizes, so it has to follow all the add calls.
        pack();

        // Setting default button for the whole rootPane
        rootPane.setDefaultButton(renameButton);

        // Presetting the name field and the message
        nameField.setText(member.getName());
        // Unlike the library-item dialog, the prefilled name is not selected.
        messageLabel.setText("Select new name for member '" + member.getName() + "'.");
        messageLabel.setForeground(Color.black);

        // Add validator for name
        nameField.getDocument().addDocumentListener(new MemberNameDocumentListener(this));
    }

    /**
     * Validates the new name entered in the name field.
     * Sets the renaming button enable, label, and the color of the label.
     */
    final void validateName() {
        member.getProject();
        model.Package pkg = member.getPackage();

        String newName = nameField.getText();
        // A name already held in the same package is an error: the message turns red, Rename is
        // disabled and the file check is skipped.
        if (pkg.getMember(newName) != null) {
            messageLabel.setText("A member with this name already exists in this package.");
            messageLabel.setForeground(Color.red);
            renameButton.setEnabled(false);
            return;
        }

        // Check if the name is valid as a file name
        File file = new File(Presenter.getProjectDirectory(), nameField.getText());
        // getCanonicalFile throws IOException when the file system cannot resolve the path, so
        // success is taken to mean a usable file name; the resolved file itself is discarded.
        try {
            file.getCanonicalFile();
            messageLabel.setText("Select new name of the new member.");
            messageLabel.setForeground(Color.black);
            renameButton.setEnabled(true);
        } catch (IOException ex) {
            // A failed resolution keeps Rename disabled until the next edit produces a name that
            // resolves.
            messageLabel.setText("The member name is not a valid file name.");
            messageLabel.setForeground(Color.red);
            renameButton.setEnabled(false);
        }
    }

}
