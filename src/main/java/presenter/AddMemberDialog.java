package presenter;

import java.awt.Color;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.Project;

/**
 * Dialog box for adding an existing member file to a package of the project under a new name.
 */
final class AddMemberDialog extends JDialog {
    /**
     * The project is fixed at construction. Its package names are read once, in initComponents.
     */
    final Project project;
    /**
     * Flag to control event processing
     */
    boolean modified = false;

    /**
     * Constructor
     * @param parent Parent frame
     * @param project Project to which the member is added
     */
    AddMemberDialog(java.awt.Frame parent, Project project) {
        // The dialog is created modal to the parent. initComponents later sets the modality type
        // to DOCUMENT_MODAL.
        super(parent, true);
        this.project = project;
        initComponents();
    }

    /**
     * Builds the dialog from top to bottom: the file chooser, the package row, then the name
     * field, the message and the buttons.
     */
    private void initComponents() {
        fileChooser = new JFileChooser();
        messagePanel = new JPanel();
        messageLabel = new JLabel();
        packagePanel = new JPanel();
        packageLabel = new JLabel();
        packageComboBox = new JComboBox();
        namePanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        buttonPanel = new JPanel();
        addButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Add Member File");
        setLocationByPlatform(true);
        setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.PAGE_AXIS));
        // The chooser is embedded as a component of this dialog instead of being opened as a
        // separate dialog.
        getContentPane().add(fileChooser);

        packageLabel.setText("Package:");
        packagePanel.add(packageLabel);
        packagePanel.add(packageComboBox);
        getContentPane().add(packagePanel);

        // messagePanel holds the name row at the top, the message in the centre and the buttons at
        // the bottom.
        messagePanel.setLayout(new java.awt.BorderLayout(10, 2));

        // This text is replaced by validateInput at the end of initComponents, before the dialog
        // is shown.
        messageLabel.setText("A member with this name already exists in the selected package or in the global package.");
        messagePanel.add(messageLabel, java.awt.BorderLayout.CENTER);

        nameLabel.setText("Member name:");
        namePanel.add(nameLabel);

        nameField.setColumns(40);
        // This is registered as an action listener, so it runs when Enter is pressed in the name
        // field.
        nameField.addActionListener(new AddMemberFocusListener(this));
        namePanel.add(nameField);

        messagePanel.add(namePanel, java.awt.BorderLayout.NORTH);

        buttonPanel.setLayout(new java.awt.GridLayout(1, 2, 5, 10));

        addButton.setText("Add Member");
        addButton.addActionListener(new AddMemberConfirmListener(this));
        buttonPanel.add(addButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new AddMemberCancelListener(this));
        buttonPanel.add(cancelButton);

        messagePanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(messagePanel);

        pack();
        setIconImage(Presenter.defaultDialogIconImage);
        // The chooser starts in the project directory and has no buttons of its own, because
        // adding and cancelling go through this dialog's buttons.
        fileChooser.setCurrentDirectory(Presenter.getProjectDirectory());
        fileChooser.setControlButtonsAreShown(false);
        fileChooser.setFileFilter(ProjectMemberPresenter.getMembersFilesFilter());
        // Property changes of the chooser, such as a newly selected file, go to this listener.
        fileChooser.addPropertyChangeListener(new SelectedFileChangeListener(this));

        // The names are added in the project's sorted order. With at least one package, the first
        // name added becomes the selected item.
        for (String name : project.getSortedPackageNames()) {
            packageComboBox.addItem(name);
        }
        // The listeners are added only after the combo box has been filled, so filling it does
        // not fire them.
        packageComboBox.addItemListener(new AddMemberDialogItemListener(this));
        nameField.getDocument().addDocumentListener(new MemberDialogDocumentListener(this));
        // No file is selected yet, so this shows the first problem and disables Add.
        validateInput();
    }

    /**
     * Selects the package to which the member is added.
     * @param packageName Name of the package
     */
    final void setPackage(String packageName) {
        // The combo box is not editable, so a name that is not in the list leaves the selection
        // unchanged. A real change fires the item listener.
        packageComboBox.setSelectedItem(packageName);
    }

    /**
     * Validate the input and show possible problems in the message label.
     */
    final void validateInput() {
        File selected = fileChooser.getSelectedFile();
        // With no selection the name is empty; the first check below reports that case.
        String fileName = (selected == null) ? "" : selected.getName();
        // A trailing ".IGNORE" is stripped before the extension is looked for, as addMemberFile does.
        if (fileName.toUpperCase().endsWith(".IGNORE"))
            fileName = fileName.substring(0, fileName.length()-7);
        // The package is looked up by the selected name, and the checks below use the result
        // directly.
        model.Package pkg = project.getPackage((String) packageComboBox.getSelectedItem());
        String name = nameField.getText();
        String error = null;
        // The checks run in this order and only the first problem is shown.
        if (selected == null) {
            error = "Select the member file to be added.";
        } else if (fileName.lastIndexOf('.') <= 0) {
            error = "The selected file has no file extension.";
        } else if (name.isEmpty()) {
            error = "Enter the name of the added member.";
        } else if (!Presenter.isValidFileName(name)) {
            error = "The member name is not a valid file name.";
        } else if (pkg.getMember(name) != null) {
            error = "A member with this name already exists in the package.";
        } else if (!pkg.isGlobalPackage() && project.getGlobalPackage().getMember(name) != null) {
            error = "A member with this name already exists in the global package.";
        }
        // Any problem disables the Add button and shows the message in red.
        if (error != null) {
            messageLabel.setText(error);
            messageLabel.setForeground(Color.red);
            addButton.setEnabled(false);
            return;
        }
        messageLabel.setText("Enter name of the added member.");
        messageLabel.setForeground(Color.black);
        addButton.setEnabled(true);
    }

    private JButton cancelButton;
    /**
     * These fields are package-private so that the listener classes, which receive this dialog,
     * can read and change them.
     */
    JFileChooser fileChooser;
    JButton addButton;
    private JPanel buttonPanel;
    private JLabel messageLabel;
    private JPanel messagePanel;
    private JLabel packageLabel;
    private JPanel packagePanel;
    JComboBox packageComboBox;
    private JLabel nameLabel;
    private JPanel namePanel;
    JTextField nameField;
}
