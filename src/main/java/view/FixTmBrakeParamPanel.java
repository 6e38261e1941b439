/*
 * Panel that shows and edits the brake timing and speed-limit values of the fixed train model held
 * by a FixTrainPresenter. The constructor builds a three-row grid: emergency-brake build-up time,
 * service-brake build-up time, and six editable speed-limit fields followed by a fixed infinity
 * cell and a km/h label. The border title, tooltips and some label texts come from the view/Bundle
 * resource bundle. Each editable field gets its own action listener built with this panel, and
 * updateDisplayedProperties copies the current model values into the fields, converting speeds to
 * km/h by multiplying by 3.6.
 */
package view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.FixTrainModel;

import presenter.FixTrainPresenter;
import presenter.Presenter;

	public class FixTmBrakeParamPanel extends JPanel {

	final FixTrainPresenter presenter;
	/**
	 * One shared format from Presenter renders all six speed-limit fields, so they look alike.
	 */
	private final DecimalFormat speedFormat = Presenter.NoExpFormat_to5_1;
	
	/**
	 * Apart from the infinity cell, the fields stay empty until updateDisplayedProperties is
	 * called, because the constructor never calls it.
	 */
	public FixTmBrakeParamPanel(FixTrainPresenter presenter) {
		super();
		this.presenter = presenter;
		gridPanel = new JPanel();
		tEbLabel = new JLabel();
		tEbBuildUpField = new JTextField();
		tEbUnitLabel = new JLabel();
		v1Field = new JTextField();
		v2Field = new JTextField();
		v3Field = new JTextField();
		v4Field = new JTextField();
		v5Field = new JTextField();
		v6Field = new JTextField();
		vInftyField = new JTextField();
		speedsLabel = new JLabel();
		kmhLabel = new JLabel();
		tSbLabel = new JLabel();
		tSbBuildUpField = new JTextField();
		tSbUnitLabel = new JLabel();
		// ResourceBundle.getBundle throws MissingResourceException if view/Bundle cannot be found,
		// so construction fails without it.
		ResourceBundle bundle = ResourceBundle.getBundle("view/Bundle"); 
		setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("FixTmBrakeParamPanel.border.title")));
		// A left-aligned FlowLayout keeps the grid at its preferred size in the top-left corner
		// instead of stretching it across the panel.
		setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		// Rows are T_EB at gridy 0, T_SB at 1 and speed limits at 2, and column 0 holds the row
		// labels; placement comes from the constraints, not from the order of adding.
		gridPanel.setLayout(new java.awt.GridBagLayout());

		tEbLabel.setText("T EB build up");
		tEbLabel.setName("T_EB_Label");
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// The label column gets a 4-pixel right gap, and the unit labels in column 2 get a
		// matching 4-pixel left gap.
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		gridPanel.add(tEbLabel, gridBagConstraints);

		tEbBuildUpField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		tEbBuildUpField.setToolTipText(bundle.getString("FixTmBrakeParamPanel.T_EB_buildup_Textfield.toolTipText"));
		// With a 40×20 minimum and a 50×20 preferred size, GridBagLayout can shrink the fields to
		// the minimum when the preferred widths do not fit.
		tEbBuildUpField.setMinimumSize(new java.awt.Dimension(40, 20));
		tEbBuildUpField.setPreferredSize(new java.awt.Dimension(50, 20));
		// A JTextField notifies its action listeners when Enter is pressed in the field, not on
		// each keystroke.
		tEbBuildUpField.addActionListener(new BrakeBuildupListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridPanel.add(tEbBuildUpField, gridBagConstraints);

		tEbUnitLabel.setText(bundle.getString("FixTmBrakeParamPanel.T_EB_UnitLabel.text"));
		tEbUnitLabel.setName("T_EB_UnitLabel");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
		gridPanel.add(tEbUnitLabel, gridBagConstraints);

		// The six speed-limit fields share this tinted background, which sets them apart from the
		// two time fields that keep the default.
		v1Field.setBackground(new Color(245, 228, 220));
		v1Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		v1Field.setToolTipText(bundle.getString("FixTmBrakeParamPanel.V_1_Textfield.toolTipText"));
		v1Field.setMinimumSize(new java.awt.Dimension(40, 20));
		v1Field.setName("V_1_Textfield");
		v1Field.setPreferredSize(new java.awt.Dimension(50, 20));
		// Each speed field has a separate listener class, and each is built with only this panel
		// as its argument.
		v1Field.addActionListener(new BrakeVlListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		// The speed cells are separated by a 2-pixel right gap.
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		gridPanel.add(v1Field, gridBagConstraints);

		v2Field.setBackground(new Color(245, 228, 220));
		v2Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		v2Field.setToolTipText(bundle.getString("FixTmBrakeParamPanel.V_2_Textfield.toolTipText"));
		v2Field.setMinimumSize(new java.awt.Dimension(40, 20));
		v2Field.setName("V_2_Textfield");
		v2Field.setPreferredSize(new java.awt.Dimension(50, 20));
		v2Field.addActionListener(new FixTmBrakeVlIdx2Listener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		gridPanel.add(v2Field, gridBagConstraints);

		v3Field.setBackground(new Color(245, 228, 220));
		v3Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		v3Field.setToolTipText(bundle.getString("FixTmBrakeParamPanel.V_3_Textfield.toolTipText"));
		v3Field.setMinimumSize(new java.awt.Dimension(40, 20));
		v3Field.setName("V_3_Textfield");
		v3Field.setPreferredSize(new java.awt.Dimension(50, 20));
		v3Field.addActionListener(new FixTmVlSlot3Listener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		gridPanel.add(v3Field, gridBagConstraints);
		
		v4Field.setBackground(new Color(245, 228, 220));
		v4Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		v4Field.setToolTipText(bundle.getString("FixTmBrakeParamPanel.V_4_Textfield.toolTipText"));
		v4Field.setMinimumSize(new java.awt.Dimension(40, 20));
		v4Field.setName("V_4_Textfield");
		v4Field.setPreferredSize(new java.awt.Dimension(50, 20));
		v4Field.addActionListener(new FixTmVlSlot4Listener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);
		gridPanel.add(v4Field, gridBagConstraints);

		v5Field.setBackground(new Color(245, 228, 220));
		v5Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		v5Field.setToolTipText(bundle.getString("FixTmBrakeParamPanel.V_5_Textfield.toolTipText"));
		v5Field.setMinimumSize(new java.awt.Dimension(40, 20));
		v5Field.setName("V_5_Textfield");
		v5Field.setPreferredSize(new java.awt.Dimension(50, 20));
		v5Field.addActionListener(new FixTmBrakeVlListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		gridPanel.add(v5Field, gridBagConstraints);
		
		v6Field.setBackground(new Color(245, 228, 220));
		v6Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		v6Field.setToolTipText(bundle.getString("FixTmBrakeParamPanel.V_6_Textfield.toolTipText"));
		v6Field.setMinimumSize(new java.awt.Dimension(40, 20));
		v6Field.setPreferredSize(new java.awt.Dimension(50, 20));
		v6Field.addActionListener(new FixTmVlTextListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);
		gridPanel.add(v6Field, gridBagConstraints);

		// The last speed cell is display-only: it is not editable, it is grey, and it is out of
		// focus traversal, so keyboard focus never lands on it.
		vInftyField.setEditable(false);
		vInftyField.setBackground(new java.awt.Color(204, 204, 204));
		vInftyField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		// This bundle text is overwritten at the end of the constructor.
		vInftyField.setText(bundle.getString("FixTmBrakeParamPanel.V_infty_Textfield.text"));
		vInftyField.setFocusable(false);
		vInftyField.setMinimumSize(new java.awt.Dimension(40, 20));
		vInftyField.setName("V_infty_Textfield");
		vInftyField.setPreferredSize(new java.awt.Dimension(50, 20));
		vInftyField.setRequestFocusEnabled(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		// Columns 1–6 hold v1–v6, column 7 holds this cell, and column 8 holds the km/h label.
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		gridPanel.add(vInftyField, gridBagConstraints);

		speedsLabel.setText("Speed limits");
		speedsLabel.setName("speedsLabel");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		gridPanel.add(speedsLabel, gridBagConstraints);

		kmhLabel.setText("km/h");
		kmhLabel.setName("kmhLabel");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
		gridPanel.add(kmhLabel, gridBagConstraints);

		// The T_SB row is added last but sits at gridy 1, between the T_EB row and the speed
		// limits.
		tSbLabel.setText(bundle.getString("FixTmBrakeParamPanel.T_SB_Label.text"));
		tSbLabel.setName("T_SB_Label");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		gridPanel.add(tSbLabel, gridBagConstraints);

		tSbBuildUpField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		tSbBuildUpField.setToolTipText(bundle.getString("FixTmBrakeParamPanel.T_SB_buildup_Textfield.toolTipText"));
		tSbBuildUpField.setMinimumSize(new java.awt.Dimension(40, 20));
		tSbBuildUpField.setName("T_SB_buildup_Textfield");
		tSbBuildUpField.setPreferredSize(new java.awt.Dimension(50, 20));
		tSbBuildUpField.addActionListener(new FixTmTSbBuildupTextListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridPanel.add(tSbBuildUpField, gridBagConstraints);

		tSbUnitLabel.setText(bundle.getString("FixTmBrakeParamPanel.T_SB_UnitLabel.text"));
		tSbUnitLabel.setName("T_SB_UnitLabel");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
		gridPanel.add(tSbUnitLabel, gridBagConstraints);

		add(gridPanel);
		// This replaces the bundle text with the infinity sign, U+221E.
		vInftyField.setText("\u221E");
		// The children are laid out immediately with the flow layout set above.
		super.doLayout();
	}

	/**
	 * The model is fetched from the presenter on every call, so calling this again after a model
	 * change refreshes every field.
	 */
	public final void updateDisplayedProperties() {
		FixTrainModel train = presenter.getFixTrainModel();
		// Build-up times are shown through NoExpFormat_to9_to4 without any unit conversion.
		tEbBuildUpField.setText(Presenter.NoExpFormat_to9_to4.format(train.getT_EB_build_up_nom()));
		tSbBuildUpField.setText(Presenter.NoExpFormat_to9_to4.format(train.getT_SB_build_up()));
		// Lower speed limits 1–6 fill v1–v6, each multiplied by 3.6; for example, a model value of
		// 25 shows as 90.
		v1Field.setText(speedFormat.format(train.getLowerSpeedLimit(1) * 3.6));
		v2Field.setText(speedFormat.format(train.getLowerSpeedLimit(2) * 3.6));
		v3Field.setText(speedFormat.format(train.getLowerSpeedLimit(3)* 3.6));
		v4Field.setText(speedFormat.format(train.getLowerSpeedLimit(4)* 3.6));
		v5Field.setText(speedFormat.format(train.getLowerSpeedLimit(5)* 3.6));
		v6Field.setText(speedFormat.format(train.getLowerSpeedLimit(6)* 3.6));
	}

	private javax.swing.JPanel gridPanel;
	private javax.swing.JLabel tEbLabel;
	/**
	 * The text fields are package-visible while the labels stay private, so other classes in the
	 * view package can read and set the entered values.
	 */
	javax.swing.JTextField tEbBuildUpField;
	private javax.swing.JLabel tEbUnitLabel;
	private javax.swing.JLabel speedsLabel;
	javax.swing.JTextField v1Field;
	javax.swing.JTextField v2Field;
	javax.swing.JTextField v3Field;
	javax.swing.JTextField v4Field;
	javax.swing.JTextField v5Field;
	javax.swing.JTextField v6Field;
	private javax.swing.JTextField vInftyField;
	private javax.swing.JLabel kmhLabel;
	private javax.swing.JLabel tSbLabel;
	javax.swing.JTextField tSbBuildUpField;
	private javax.swing.JLabel tSbUnitLabel;
	}
