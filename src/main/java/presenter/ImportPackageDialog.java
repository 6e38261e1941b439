/*
 * Builds a modal dialog for importing a package from another project. The dialog stacks a
 * directory-only file chooser above a message, a new-name field, and Import/Cancel buttons.
 * validateInput checks four conditions in a fixed order: a directory is selected, a name is
 * entered, that name is not already a package in the project, and the name resolves as a path
 * under the project directory. The first failed check sets the message label and disables the
 * import button. The helper listener and action classes each receive the dialog itself and can
 * reach its package-private chooser, button and name field.
 */
package presenter;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.Project;

/**
 * Dialog box for renaming and importing package data form other project.
 */
public class ImportPackageDialog extends JDialog{
    /**
     * Project consulted by validateInput to reject names that already belong to one of its
     * packages.
     */
    private final Project project;
    /**
     * Flag to control event processing
     */
    boolean ignoreEvents = false;
    
    /**
     * Constructor
     * @param parent Parent frame
     * @param project Project into which the package is imported
     */
    public ImportPackageDialog(java.awt.Frame parent, Project project) {
        // The second argument makes the dialog modal.
        super(parent, true);
        this.project = project;
        initComponents();
    }

    private void initComponents() {
        //GEN-BEGIN:initComponents
        fileChooser = new JFileChooser();
        messagePanel = new JPanel();
        messageLabel = new JLabel();
        namePanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        buttonPanel = new JPanel();
        importButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Import Package from other Project");
        setLocationByPlatform(true);
        // Replaces the modality requested in the super call, so only windows of the same document
        // are blocked.
        setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
        setName(""); // NOI18N
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.PAGE_AXIS));
        // Added first to the PAGE_AXIS box, so the chooser sits above the message panel.
        getContentPane().add(fileChooser);

        messagePanel.setLayout(new java.awt.BorderLayout(10, 2));

        messageLabel.setText("A package with this name already exists in this project.");
        messagePanel.add(messageLabel, java.awt.BorderLayout.CENTER);

        nameLabel.setText("New package name:");
        namePanel.add(nameLabel);

        nameField.setColumns(40);
        // Pressing Enter in the name field fires ImportFocusAction.
        nameField.addActionListener(new ImportFocusAction(this));
        namePanel.add(nameField);

        messagePanel.add(namePanel, java.awt.BorderLayout.NORTH);

        buttonPanel.setLayout(new java.awt.GridLayout(1, 2, 5, 10));

        importButton.setText("Import Package");
        importButton.addActionListener(new ImportConfirmAction(this));
        buttonPanel.add(importButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ImportCancelAction(this));
        buttonPanel.add(cancelButton);

        messagePanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(messagePanel);

        pack();
        //GEN-END:initComponents
        setIconImage(Presenter.defaultDialogIconImage);
        // The chooser opens in the current project directory.
        fileChooser.setCurrentDirectory(Presenter.getProjectDirectory());
        // Hides the chooser's own approve and cancel buttons, leaving the dialog's Import and
        // Cancel buttons as the controls.
        fileChooser.setControlButtonsAreShown(false);
        // The selected file is always a directory, which is what the first check in validateInput
        // relies on.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.addPropertyChangeListener(new ImportFileChangeListener(this));
        
        messageLabel.setText("Select directory containing the package to be imported.");
        messageLabel.setForeground(Color.black);
        nameField.setText("");
        // Registered after the field is cleared, so clearing it does not fire the new listener.
        nameField.getDocument().addDocumentListener(new ImportNameDocumentListener(this));
    }

    /**
     * Validate the input and show possible problems in the message label.
     */
    final void validateInput() {
        // Checks run in order and stop at the first failure, so the label shows only the earliest
        // problem.
        if(fileChooser.getSelectedFile() == null) {
            messageLabel.setText("Select directory containing the package to be imported.");
            messageLabel.setForeground(Color.black);
            importButton.setEnabled(false);
            return;
        }
        String name = nameField.getText();
        if(name.isEmpty()) {
            messageLabel.setText("Enter new package name.");
            messageLabel.setForeground(Color.black);
            importButton.setEnabled(false);
            return;
        }
        // An existing package with the same name is shown in red and blocks the import.
        if(project.getPackage(name) != null) {
            messageLabel.setText("A package with this name already exists in the project.");
            messageLabel.setForeground(Color.red);
            importButton.setEnabled(false);
            return;
        }
        // Resolves the name against the current project directory, not the directory chosen in the
        // chooser.
        File dir = new File(Presenter.getProjectDirectory(), name);
        try {
            // Only the exception matters here: getCanonicalFile throws IOException for names the
            // file system rejects. The result is discarded, and the directory is not required to
            // exist.
            dir.getCanonicalFile();
            // it's a valid directory name
        } catch (IOException e) {
            messageLabel.setText("The new package name is not a valid directory name.");
            messageLabel.setForeground(Color.red);
            importButton.setEnabled(false);
            return;
        }
        // On success the prompt stays black and only the import button changes, becoming enabled.
        messageLabel.setText("Enter new package name.");
        messageLabel.setForeground(Color.black);
        importButton.setEnabled(true);
        return;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    JFileChooser fileChooser;
    JButton importButton;
    private JPanel buttonPanel;
    private JLabel messageLabel;
    private JPanel messagePanel;
    private JLabel nameLabel;
    private JPanel namePanel;
    JTextField nameField;
    // End of variables declaration//GEN-END:variables
}
