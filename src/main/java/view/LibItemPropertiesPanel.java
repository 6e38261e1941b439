package view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.FixTrainMC.MCDoubleParameter;
import model.LibItem;

import presenter.ILibItemEditor;

/**
 * This panel displays the properties of Library Items such as name
 * and values.
 * 
 * It contains a panel specific for the values of each Library item. 
 * 
 */
public class LibItemPropertiesPanel extends JPanel {

	/**
	 * Objects to display the values of the current DoubleParameter.
	 */
	private final McDoubleParamValuesPanel mcParamValuesPanel;
	/**
	 * Indicates whether an update of this panel is currently in progress.
	 */
	private boolean updating = true;
	/**
	 * Reference to the LibItemEditor that is associated with the displayed
	 * items.
	 */
	ILibItemEditor libItemEditor;
	/**
	 * Reference to the currently displayed library item.
	 */
	LibItem libItem;
	/**
	 * User Interface elements
	 */
	JTextField nameTextField;
	private JLabel nameLabel;
	private JPanel generalPropertiesPanel;
	private JPanel valuesPanel;
	private JPanel spacerPanel;

	/**
	 * Constructor.
	 */
	public LibItemPropertiesPanel() {

		mcParamValuesPanel = new McDoubleParamValuesPanel();

		// Set up user interface
		initComponents();

		// The flag starts true so listeners fired while components are built are treated as
		// program updates.
		updating = false;
	}

	/**
	 * Updates the displayed properties of the provided LibItem in this
	 * panel and enables the name field.
	 * 
	 * @param libItemEditor LibItemEditor associated with the displayed item.
	 * @param libItem LibItem whose properties are to be displayed here.
	 */
	public void updateDisplayedProperties(final ILibItemEditor libItemEditor,
			final LibItem libItem) {
		// Set while fields are filled so listeners can tell program changes from user edits.
		updating = true;

		this.libItemEditor = libItemEditor;
		this.libItem = libItem;

		// Update common properties

		nameTextField.setText(this.libItem.getName());
		nameTextField.setVisible(true);
		nameTextField.setEnabled(true);

		// Clears the previous item's panel; item types other than MCDoubleParameter leave the
		// values area empty.
		valuesPanel.removeAll();

		// Update properties specific to the respective subclass
		if (this.libItem instanceof MCDoubleParameter) {

			valuesPanel.add(mcParamValuesPanel);

			mcParamValuesPanel.updateDisplayedProperties(this.libItemEditor,
					(MCDoubleParameter) this.libItem);
		}

		updating = false;
	}

	/**
	 * Creates and lays out the components of this panel.
	 */
	private void initComponents() {

		generalPropertiesPanel = new JPanel();
		nameLabel = new JLabel();
		nameTextField = new JTextField();
		valuesPanel = new JPanel();
		spacerPanel = new JPanel();

		setName("Form"); // NOI18N
		setOpaque(false);

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		generalPropertiesPanel.setBorder(BorderFactory
				.createTitledBorder("General Properties"));
		generalPropertiesPanel.setName("generalLibItemProperties"); // NOI18N
		generalPropertiesPanel.setLayout(new GridBagLayout());

		nameLabel.setText("Name");
		nameLabel.setName("nameLabel"); // NOI18N
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(2, 0, 2, 4);
		generalPropertiesPanel.add(nameLabel, gridBagConstraints);

		nameTextField.setAlignmentX(0.0F);
		nameTextField.setName("NameTextField"); // NOI18N
		nameTextField.addActionListener(new LibItemNameListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		generalPropertiesPanel.add(nameTextField, gridBagConstraints);

		add(generalPropertiesPanel);

		valuesPanel.setBorder(BorderFactory.createTitledBorder("Values"));
		valuesPanel.setName("valuesPanel"); // NOI18N
		valuesPanel.setRequestFocusEnabled(false);
		valuesPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		add(valuesPanel);

		spacerPanel.setName("jPanel1"); // NOI18N

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(spacerPanel);
		spacerPanel.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 335, Short.MAX_VALUE)
				);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 95, Short.MAX_VALUE)
				);

		add(spacerPanel);

		// Caps only the height, so the BoxLayout cannot stretch the name row vertically.
		generalPropertiesPanel.setMaximumSize(new Dimension(32000,
				(int) generalPropertiesPanel.getPreferredSize().getHeight()));

	}

	/**
	 * Returns the minimum size of the panel: the wider of the properties and
	 * values panels and the sum of their heights.
	 */
	@Override
	public Dimension getMinimumSize() {
		// Width is the larger of the two, height their sum, for example 200x40 and 180x100 give
		// 200x140; the spacer panel is not counted.
		Dimension minSizeProperties = generalPropertiesPanel.getMinimumSize();
		Dimension minSizeValues = valuesPanel.getMinimumSize();

		int width = minSizeProperties.width;
		if (minSizeValues.width > width) {
			width = minSizeValues.width;
		}
		return new Dimension(width, minSizeProperties.height
				+ minSizeValues.height);
	}

	/**
	 * Returns the preferred size of the panel: the wider of the properties and
	 * values panels and the sum of their heights.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension minSizeProperties = generalPropertiesPanel.getPreferredSize();
		Dimension minSizeValues = valuesPanel.getPreferredSize();

		int width = minSizeProperties.width;
		if (minSizeValues.width > width) {
			width = minSizeValues.width;
		}
		return new Dimension(width, minSizeProperties.height
				+ minSizeValues.height);
	}

}
