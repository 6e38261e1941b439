package view;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import presenter.Presenter;

/**
 * Shows a box with information about the product, version info and legal disclaimer.
 */
public class AboutBox extends JDialog implements IProgressText {

    private JLabel titleLabel;
    /**
     * Public so that code outside the dialog can reach the close button.
     */
    public JButton closeButton;
    private JLabel companyLabel;
    private JLabel companyNameValue;
    private JLabel expDateValue;
    private JLabel expiringDateLabel;
    private JLabel iconLabel;
    private JLabel copyrightLabel;
    private JLabel warrantyLabel;
    private JLabel licenseTypeLabel;
    private JLabel licenseTypeValue;
    /**
     * Public and initially empty; its text is replaced through setProgressText.
     */
    public JLabel loadingInfoLabel;
    private JLabel licenseHolderLabel;
    private JLabel personNameValue;
    private JLabel productVersionLabel;
    private JLabel versionValue;

    /**
     * Creates an AboutBox with the given frame as owner.
     *
     * @param parent
     *            the owner frame
     */
    public AboutBox(JFrame parent) {
        // The given frame becomes the owner, so the dialog is tied to that window.
        super(parent);
        titleLabel = new JLabel();
        productVersionLabel = new JLabel();
        versionValue = new JLabel();
        licenseTypeLabel = new JLabel();
        licenseTypeValue = new JLabel();
        expiringDateLabel = new JLabel();
        expDateValue = new JLabel();
        iconLabel = new JLabel();
        licenseHolderLabel = new JLabel();
        personNameValue = new JLabel();
        copyrightLabel = new JLabel();
        warrantyLabel = new JLabel();
        companyLabel = new JLabel();
        companyNameValue = new JLabel();
        closeButton = new JButton();
        loadingInfoLabel = new JLabel();

        // Closing the window releases the dialog instead of just hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About ETCS Tool");
        // Keeps the box above other windows, for example while progress texts are shown during
        // loading.
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(255, 255, 255));
        setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The minimum size keeps the dialog at least 380 by 343 pixels even if packing computes a
        // smaller size.
        setMinimumSize(new java.awt.Dimension(380, 343));
        setName("aboutBox"); // NOI18N
        setResizable(false);
        // Row positions come from gridy, not from the order of the add calls, so the icon added
        // later still ends up on top at row 0.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Adds bold to whatever style the default label font has, and raises the size by 4 points,
        // for example 12 to 16.
        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | java.awt.Font.BOLD, titleLabel.getFont().getSize() + 4));
        titleLabel.setText("ETCS Tool");
        // Each component gets a fresh constraints object, so the anchor, insets and gridwidth of
        // one row do not carry over to the next.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // A gridwidth of 2 spans both columns, so the title is centred over the label and value
        // columns.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        getContentPane().add(titleLabel, gridBagConstraints);

        productVersionLabel.setFont(productVersionLabel.getFont().deriveFont(productVersionLabel.getFont().getStyle() | java.awt.Font.BOLD));
        productVersionLabel.setText("Product version:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Left-aligns the label within its cell in column 0; the matching value sits in column 1
        // of the same row.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(productVersionLabel, gridBagConstraints);

        versionValue.setText("Version");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(versionValue, gridBagConstraints);

        licenseTypeLabel.setText("License type:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(licenseTypeLabel, gridBagConstraints);

        licenseTypeValue.setText("LicTypeValue");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(licenseTypeValue, gridBagConstraints);

        expiringDateLabel.setText("Expiring date:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(expiringDateLabel, gridBagConstraints);

        expDateValue.setText("ExpDate");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(expDateValue, gridBagConstraints);

        iconLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The image is loaded from the class path next to the view classes, so that resource must
        // be packaged with them.
        iconLabel.setIcon(new ImageIcon(getClass().getResource("/view/resources/aboutw.png"))); // NOI18N
        iconLabel.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        // Row 0, spanning both columns and stretched horizontally, so the image takes the full
        // dialog width above the title.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(iconLabel, gridBagConstraints);

        licenseHolderLabel.setText("License holder:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(licenseHolderLabel, gridBagConstraints);

        personNameValue.setText("PersonName");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(personNameValue, gridBagConstraints);

        copyrightLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        copyrightLabel.setText("Copyright 2024 A. Sample");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
        getContentPane().add(copyrightLabel, gridBagConstraints);

        warrantyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        warrantyLabel.setText("This software is provided as is and without any warranty.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
        getContentPane().add(warrantyLabel, gridBagConstraints);

        companyLabel.setText("Company:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(companyLabel, gridBagConstraints);

        companyNameValue.setText("CompanyName");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(companyNameValue, gridBagConstraints);

        closeButton.setText("Close");
        // Closing is delegated to a listener that holds this dialog.
        closeButton.addActionListener(new AboutBoxCloseListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 10 places the button last, below the progress line in row 9.
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        getContentPane().add(closeButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
        // The progress label starts empty; its row only shows text once setProgressText is called.
        getContentPane().add(loadingInfoLabel, gridBagConstraints);

        // The dialog is sized here from the placeholder texts; the value texts set afterwards do
        // not resize the window.
        pack();

        // Without a valid license, only the version text changes, and the other value labels keep
        // their placeholder texts; with one, every value is taken from the presenter.
        if (!Presenter.isLicOk()) {
            versionValue.setText("2.2.0 Demo");
        }
        else {
            versionValue.setText("2.2.0");
            licenseTypeValue.setText(Presenter.getLicenseTypeString());
            companyNameValue.setText(Presenter.getLicenseCompany());
            expDateValue.setText(Presenter.getExpiringDateString());
            personNameValue.setText(Presenter.getLicensePerson());
        }

        // set default button
        getRootPane().setDefaultButton(closeButton);
    }

    @Override
    public void setProgressText(String text) {
        // Replaces the loading line's text; the dialog size stays as packed.
        loadingInfoLabel.setText(text);
    }

}
