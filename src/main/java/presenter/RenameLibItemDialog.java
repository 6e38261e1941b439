/*
 * Shows a modal Swing dialog where the user picks a new name for one library item and checks each
 * candidate name against the item's own package and the rest of the project. The constructor
 * builds the layout, prefills the field with the current name and attaches the document listener
 * last. validateName reads the field and sets the message text, its colour and whether Rename is
 * enabled. A duplicate in the item's own library blocks renaming, while clashes involving other
 * packages only raise a blue warning and leave Rename enabled.
 */
package presenter;

import java.awt.Color;
import java.awt.Frame;
import java.util.List;

import javax.swing.JDialog;

import model.LibItem;
import model.Project;

/**
 * Dialog for changing names of generic basic events. It is a modal dialog.
 * <p>
 * It displays information in a message label.
 * </p>
 */
public final class RenameLibItemDialog extends JDialog {

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel nameLabel;
    /**
     * Package-private, like renameButton and libItem, so other classes in this package, such as
     * the listeners created below, can read the entered name and switch the button.
     */
    javax.swing.JTextField nameField;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JPanel namePanel;
    javax.swing.JButton renameButton;

    /**
     * Presenter of the project member.
     */
    private final ProjectMemberPresenter presenter;

    /**
     * GBE that is being renamed.
     */
    final LibItem libItem;


    /**
     * Creates new dialog and initializes its fields.
     */
    public RenameLibItemDialog(Frame parent, ProjectMemberPresenter presenter,
            LibItem libItem) {
        // The boolean argument makes the dialog modal; the modality type set further down narrows
        // that.
        super(parent, true);  // making it modal

        super.setIconImage(Presenter.defaultDialogIconImage);
        this.presenter = presenter;
        this.libItem = libItem;

        java.awt.GridBagConstraints gridBagConstraints;

        messageLabel = new javax.swing.JLabel();
        namePanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        renameButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Rename Generic Basic Event");
        setIconImage(null);
        setModal(true);
        // Replaces the plain modality from the super call, so only windows in the same document as
        // the parent are blocked.
        setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
        setName(""); // NOI18N
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Placeholder red text: pack() runs before the real message is set, so this longer text
        // affects the width reserved for the label.
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setText("A GBE with this name already exists in the selected package or in the global package.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 2, 5, 2);
        getContentPane().add(messageLabel, gridBagConstraints);

        namePanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText("New GBE name:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        namePanel.add(nameLabel, gridBagConstraints);

        nameField.setColumns(40);
        // Added as an action listener, so on a text field it fires when Enter is pressed, not on
        // focus changes.
        nameField.addActionListener(new LibItemNameFocusListener(this));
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
        renameButton.addActionListener(new LibItemRenameOkListener(this));
        buttonPanel.add(renameButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new LibItemRenameCancelListener(this));
        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Computes the size from the components' preferred sizes, so it must follow every add call
        // and come before centring on the parent.
        pack();

        // Setting default button for the whole rootPane
        rootPane.setDefaultButton(renameButton);

        // Placing the dialog to the center of the principal window
        setLocationRelativeTo(parent);

        // Presetting the name field and the message
        nameField.setText(libItem.getName());
        // Selecting the whole prefilled name lets the first keystroke replace it; for an item
        // named 'Pump' the selection runs from 0 to 4.
        nameField.setSelectionStart(0);
        nameField.setSelectionEnd(libItem.getName().length());
        messageLabel.setText("Select new name for generic basic event '" + libItem.getName() + "'.");
        messageLabel.setForeground(Color.black);

        // Add validator for name
        nameField.getDocument().addDocumentListener(new LibItemNameDocumentListener(this));
    }

    /**
     * Validates the new name entered in the name field.
     * <p>
     * Sets the renaming button enable, label, and the color of the label.
     * </p>
     */
    final void validateName() {
        // Fetched up front because both the global-package scan and the global lookup for local
        // packages need the project.
        Project project = presenter.getProject();
        // An item without a library has no package to check against, so the message and button
        // keep whatever state they already had.
        if (libItem.getLibrary() == null)
            return;
        model.Package member = libItem.getLibrary().getPackage();

        String newName = nameField.getText();
        // Empty input disables renaming but shows in black, as a prompt rather than an error.
        if (newName.isEmpty()) {
            messageLabel.setText("Select new name of the generic basic event.");
            messageLabel.setForeground(Color.black);
            renameButton.setEnabled(false);
            return;
        }
        // An exact-name clash within the item's own package library is the only hard error; the
        // checks below only warn.
        if (member.getLibrary().getLibItem(newName) != null) {
            messageLabel.setText("A GBE with this name already exists in this package.");
            messageLabel.setForeground(Color.red);
            renameButton.setEnabled(false);
            return;
        }
        // Renaming inside the global package: gather every other package whose library already
        // holds the new name. If packages A and B both contain 'Valve', the string becomes
        // "A\nB\n" and both names appear in the warning.
        if (member.isGlobalPackage()) {
            String conflictingPackages = "";
            for (model.Package memberOfProject : (List<model.Package>) project.getPackages()) {
                // Reference comparison skips the package being edited, whose library the check
                // above has already covered.
                if (memberOfProject != member && memberOfProject
                        .getLibrary().getLibItem(newName) != null) {
                    conflictingPackages += memberOfProject.getPackageName() + "\n";
                }
            }
            if (!conflictingPackages.isEmpty()) {
                messageLabel.setText("Warning: There is a GBE with the same name in package(s)\n"
                        + conflictingPackages + ". The renamed GBE will be replaced"
                        + " by local GBEs in related models.");
                messageLabel.setForeground(Color.blue);
                // Warnings are blue and leave Rename enabled, so the user may still go ahead.
                renameButton.setEnabled(true);
                return;
            }
        }
        // For a non-global package, a clash matters only when a model here refers locally to a
        // global item with the same name, as reported by getLocallyReferringMembers.
        if (!member.isGlobalPackage()) {
            LibItem globalEvent =
                    project.getGlobalPackage().getLibrary().getLibItem(newName);
            if (globalEvent != null && !member.getLocallyReferringMembers(globalEvent).isEmpty()) {
                messageLabel.setText("Warning: Some model of this package refers"
                        + " to a global GBE with this name.");
                messageLabel.setForeground(Color.blue);
                renameButton.setEnabled(true);
                return;
            }
        }
        // No clash and no warning: restore the neutral prompt and allow renaming.
        messageLabel.setText("Select new name of the generic basic event.");
        messageLabel.setForeground(Color.black);
        renameButton.setEnabled(true);
    }
}
