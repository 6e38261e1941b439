/*
 * Modal dialog that collects the settings for a Monte Carlo simulation run: GPU use, gcc path,
 * simulation with alternatives, CSV output directory, removal of old generated files and the
 * number of simulations in millions. The constructor builds the components through initComponents
 * and then fills them from the FixTrainMCPresenter. After that, the public getters read the
 * current component states back. The source file row is built but hidden and starts disabled, so
 * getSourceFile returns null as long as its checkbox stays unselected.
 */
package presenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import model.Conversions;

public class StartMonteCarloSimDialog extends JDialog {
    /**
     * Source of the initial values; assigned in the constructor only after the components exist.
     */
    final FixTrainMCPresenter presenter;
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean start = false;
    /**
     * Copied from the presenter in the constructor; it is not shown in sourceFileField and
     * getSourceFile does not read it.
     */
    File sourceFile = null;
    private JPanel buttonPanel;
    private JButton cancelButton;
    /**
     * Package-private, like several components here, so other classes in the presenter package can
     * read and change it.
     */
    JTextField csvDirectoryField;
    private JLabel gccPathLabel;
    JTextField gccPathField;
    private JLabel errorLabel;
    private JPanel simulationsPanel;
    private JLabel unitLabel;
    private JTextField nsimulationsField;
    private JLabel nsimulationsLabel;
    private JPanel mainPanel;
    private JCheckBox removeFilesCheckBox;
    JButton setCsvDirectoryButton;
    private JButton setGccPathButton;
    JButton setSourceFileButton;
    JCheckBox simAlternativesCheckBox;
    JTextField sourceFileField;
    private JButton startButton;
    JCheckBox useSourceFileCheckBox;
    private JCheckBox useNvidiaGPUCheckBox;
    JCheckBox writeCsvCheckBox;
    
    /**
     * Class constructor.
     * 
     * @param parent The parent {@code Frame}.
     * @param presenter The presenter providing the simulation settings.
     */
    public StartMonteCarloSimDialog(final Frame parent, final FixTrainMCPresenter presenter) {
        super(parent);
        this.setTitle("Simulation parameters...");
        // Modal, so setVisible(true) blocks the calling code until the dialog is hidden or
        // disposed.
        this.setModal(true);
        // Must run before the lines below, which fill components created here; calling them first
        // would dereference null fields.
        initComponents();
        this.presenter = presenter; // store the presenter parameter
        this.useNvidiaGPUCheckBox.setSelected(this.presenter.useNvidiaGPU());
        this.gccPathField.setText(this.presenter.getGccPathString());
        this.sourceFile = this.presenter.getSourceFile();
        // The source file row is hidden and its checkbox was disabled in initComponents, so the
        // user cannot select it.
        this.useSourceFileCheckBox.setVisible(false);
        this.setSourceFileButton.setVisible(false);
        this.sourceFileField.setVisible(false);
        // Defaults the CSV directory to the folder containing the presenter's file.
        this.csvDirectoryField.setText(this.presenter.getFile().getParent());
        final long nSims = this.presenter.getNsimulations();
        // Shown in millions with integer division: 2,500,000 simulations display as 2, and
        // getNsimulations then returns 2,000,000.
        this.nsimulationsField.setText(Long.toString(nSims / 1000000));
    }
    
    /**
     * Creates and lays out the components of the dialog.
     */
    private void initComponents() {
        this.mainPanel = new JPanel();
        this.useNvidiaGPUCheckBox = new JCheckBox();
        this.useSourceFileCheckBox = new JCheckBox();
        this.sourceFileField = new JTextField();
        this.setSourceFileButton = new JButton();
        this.gccPathLabel = new JLabel();
        this.gccPathField = new JTextField();
        this.setGccPathButton = new JButton();
        this.removeFilesCheckBox = new JCheckBox();
        this.writeCsvCheckBox = new JCheckBox();
        this.csvDirectoryField = new JTextField();
        this.setCsvDirectoryButton = new JButton();
        this.errorLabel = new JLabel();
        this.simulationsPanel = new JPanel();
        this.nsimulationsLabel = new JLabel();
        this.nsimulationsField = new JTextField();
        this.unitLabel = new JLabel();
        this.simAlternativesCheckBox = new JCheckBox();
        this.buttonPanel = new JPanel();
        this.startButton = new JButton();
        this.cancelButton = new JButton();
        
        // Closing the window disposes the dialog, which also releases a caller blocked on the
        // modal dialog.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Rows of mainPanel by gridy: 0 GPU, 1 source file checkbox, 2 source file field and
        // button, 3 gcc label, 4 gcc field and button, 5 alternatives, 6 CSV checkbox, 7 CSV field
        // and button, 8 remove files, 9 simulation count panel, 10 error label.
        this.mainPanel.setLayout(new GridBagLayout());
        
        this.useNvidiaGPUCheckBox.setText("Use nVidia GPU (if available)");
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        // Items spanning both columns are anchored west so they line up with the left edge of the
        // text fields below them.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 4, 4);
        this.mainPanel.add(this.useNvidiaGPUCheckBox, constraints);
        
        this.useSourceFileCheckBox.setText("Use existing Source File:");
        this.useSourceFileCheckBox.setEnabled(false);
        this.useSourceFileCheckBox.addItemListener(new UseSourceFileItemListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        // A bottom inset of 0 keeps the checkbox close to the field row it introduces.
        constraints.insets = new Insets(4, 4, 0, 4);
        this.mainPanel.add(this.useSourceFileCheckBox, constraints);
        
        this.sourceFileField.setEditable(false);
        this.sourceFileField.setColumns(50);
        this.sourceFileField.setEnabled(false);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        // Right inset 0 so the field sits next to its button in column 1, which keeps the usual 4
        // pixel inset on its left.
        constraints.insets = new Insets(4, 4, 4, 0);
        this.mainPanel.add(this.sourceFileField, constraints);
        
        this.setSourceFileButton.setText("Set Source File");
        this.setSourceFileButton.setEnabled(false);
        this.setSourceFileButton.addActionListener(new SetSourceFileActionListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        // HORIZONTAL fill stretches this button to the width of column 1, which the widest
        // component in that column sets.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(4, 4, 4, 4);
        this.mainPanel.add(this.setSourceFileButton, constraints);
        
        this.gccPathLabel.setText("Path to gcc.exe:");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 0, 4);
        this.mainPanel.add(this.gccPathLabel, constraints);
        
        this.gccPathField.setColumns(50);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 4, 0);
        this.mainPanel.add(this.gccPathField, constraints);
        
        this.setGccPathButton.setText("Set GCC Path");
        this.setGccPathButton.addActionListener(new SetGccPathActionListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(4, 4, 4, 4);
        this.mainPanel.add(this.setGccPathButton, constraints);
        
        // Selected by default, so isRemoveFiles returns true unless the user clears it.
        this.removeFilesCheckBox.setSelected(true);
        this.removeFilesCheckBox.setText("Remove old DLL, cpp, cu, and cubin Files");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // Added before the CSV rows but shown below them, at row 8, because GridBagLayout places
        // by gridy and not by the order of the add calls.
        constraints.gridy = 8;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 0, 4);
        this.mainPanel.add(this.removeFilesCheckBox, constraints);
        
        this.writeCsvCheckBox.setText("Write Simulation Result to CSV File:");
        this.writeCsvCheckBox.addItemListener(new WriteCsvItemListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 6;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 0, 4);
        this.mainPanel.add(this.writeCsvCheckBox, constraints);
        
        this.csvDirectoryField.setColumns(50);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 4, 0);
        this.mainPanel.add(this.csvDirectoryField, constraints);
        
        this.setCsvDirectoryButton.setText("Set CSV Directory");
        this.setCsvDirectoryButton.addActionListener(new SetCsvDirectoryActionListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 7;
        constraints.insets = new Insets(4, 4, 4, 4);
        this.mainPanel.add(this.setCsvDirectoryButton, constraints);
        
        // Pure red text; the fixed 200 by 12 preferred size keeps row 10 at the same height
        // whether or not the label holds text.
        this.errorLabel.setForeground(new Color(255, 0, 0));
        this.errorLabel.setMinimumSize(new Dimension(12, 12));
        this.errorLabel.setPreferredSize(new Dimension(200, 12));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 10;
        constraints.gridwidth = 2;
        constraints.insets = new Insets(4, 0, 4, 0);
        this.mainPanel.add(this.errorLabel, constraints);
        
        // The count row has its own GridBagLayout with a single row and columns 1 to 3 in use;
        // empty rows and columns take no space, so the gridy of 5 and the empty column 0 do not
        // shift it.
        this.simulationsPanel.setLayout(new GridBagLayout());
        
        this.nsimulationsLabel.setText("Number of Simulations:");
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(4, 4, 4, 4);
        this.simulationsPanel.add(this.nsimulationsLabel, constraints);
        
        this.nsimulationsField.setColumns(8);
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(4, 4, 4, 0);
        this.simulationsPanel.add(this.nsimulationsField, constraints);
        
        // Unit suffix after the field: the entered number is in millions, so 3 reads as 3 000 000.
        this.unitLabel.setText(" 000 000");
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.WEST;
        // Left inset 0 matches the field's right inset 0, so the suffix sits right against the
        // number.
        constraints.insets = new Insets(4, 0, 4, 4);
        this.simulationsPanel.add(this.unitLabel, constraints);
        
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 9;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        // The count panel is nested in row 9 of mainPanel, spanning both columns.
        this.mainPanel.add(this.simulationsPanel, constraints);
        
        this.simAlternativesCheckBox.setText("Simulate with Alternatives");
        this.simAlternativesCheckBox.addItemListener(new SimAlternativesItemListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 0, 4);
        this.mainPanel.add(this.simAlternativesCheckBox, constraints);
        
        this.getContentPane().add(this.mainPanel, BorderLayout.CENTER);
        
        // GridLayout with one row and 0 columns puts the buttons side by side at equal widths.
        this.buttonPanel.setLayout(new GridLayout(1, 0));
        this.startButton.setText("Start");
        this.startButton.addActionListener(new StartActionListener(this));
        this.buttonPanel.add(this.startButton);
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new CancelActionListener(this));
        this.buttonPanel.add(this.cancelButton);
        this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
        
        // Sizes the dialog to the preferred sizes of everything added above, so it must come after
        // the last add.
        this.pack();
    }
    
    /**
     * Getter returning whether or not to use the nVidia GPU.
     * 
     * @return {@code boolean} value of {@code useNvidiaGPUCheckBox}, indicating whether or not to
     *         use the nVidia GPU.
     */
    public boolean useNvidiaGPU() {
        // Reads the checkbox live; the constructor set its initial state from the presenter.
        return this.useNvidiaGPUCheckBox.isSelected();
    }
    
    /**
     * Getter returning the number of simulations (entered in millions).
     * 
     * @return The number of simulations.
     */
    public long getNsimulations() {
        // Multiplies the entered millions back to a count: the text 3 gives 3,000,000.
        return Conversions.string2long(this.nsimulationsField.getText(), 1L) * 1000000L;
    }
    
    /**
     * Getter returning the string for the gcc executable.
     * 
     * @return The string for the gcc executable to be used for compiling code.
     */
    public String getGccPathString() {
        // Returns the field text as typed, which may differ from the presenter's value once the
        // user edits it.
        return this.gccPathField.getText();
    }
    
    /**
     * Getter returning the file to be used for the simulation if available.
     * 
     * @return The source file to run the simulation if the respective checkbox is selected,
     *         otherwise {@code null}.
     */
    public File getSourceFile() {
        if (this.useSourceFileCheckBox.isSelected()) {
            // The File is built from the field text as it stands; nothing here checks that it
            // exists.
            return new File(this.sourceFileField.getText());
        }
        return null;
    }
    
    /**
     * Getter returning the simulation with alternatives flag.
     * 
     * @return {@code true} if the alternatives are to be considered in the simulation,
     *         {@code false} otherwise.
     */
    public boolean isSimAlternatives() {
        return this.simAlternativesCheckBox.isSelected();
    }
    
    /**
     * Getter returning the {@code File} object for the directory for the csv file.
     * 
     * @return The directory in which the csv file is to be written in form of a {@code File}
     *         object, if writing of the csv file is requested, {@code null} otherwise.
     */
    public File getCsvDirectory() {
        if (this.writeCsvCheckBox.isSelected()) {
            // A File is built even when the field is blank; only the checkbox decides between it
            // and null.
            return new File(this.csvDirectoryField.getText());
        }
        return null;
    }
    
    /**
     * Getter indicating whether or not old generated files should be removed.
     * 
     * @return {@code true} if old generated files should be removed, {@code false} otherwise.
     */
    public boolean isRemoveFiles() {
        return this.removeFilesCheckBox.isSelected();
    }
}
