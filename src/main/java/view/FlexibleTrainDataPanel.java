/*
 * Swing panel that shows and edits a flexible train model's brake percentage and
 * adhesion-independent-brakes flag. The constructor builds the controls, whose listeners are given
 * this panel, then calls update to copy both values from the presenter's model into them. The
 * package-visible updating flag is true during that copy, and any nested update call returns at
 * once.
 */
package view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.FlexibleTrain.FlexibleTrainModelBL3;

import presenter.FlexibleTrainModelPresenter;
import presenter.Presenter;
import presenter.ProjectMemberPresenter;

/**
 * Implements input/output interface for a flexible train model
 *
 */
public final class FlexibleTrainDataPanel extends JPanel implements IHasProjectMemberPresenter {

    /**
     * Supplies the train model read in update and is returned by getPresenter.
     */
    final FlexibleTrainModelPresenter presenter;

    /**
     * Set while update writes into the controls, so a second update call made meanwhile returns
     * without doing anything.
     */
    boolean updating = false;
    JTextField brakePercentageField;
    private JPanel inputPanel;
    JCheckBox adhesionIndependentCheckBox;
    private JLabel brakeLabel;

    public FlexibleTrainDataPanel(FlexibleTrainModelPresenter presenter) {
        this.presenter = presenter;
        // initComponents must run first so update has controls to fill; update then replaces the
        // placeholder "150" with the model's value.
        initComponents();
        this.update();
    }

    public final void update() {
        if (this.updating) {
            return;
        }
        this.updating = true;
        final FlexibleTrainModelBL3 trainModel = this.presenter.getTrainModel();
        // Formatted with Presenter.NoExpFormat_to5_0; hasAdhIndBrakes is called with -1 as its
        // argument.
        this.brakePercentageField.setText(Presenter.NoExpFormat_to5_0.format(
            trainModel.getBrakePercentage()));
        this.adhesionIndependentCheckBox.setSelected(trainModel.hasAdhIndBrakes(-1));
        this.updating = false;
    }

    @Override
    public final ProjectMemberPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        GridBagConstraints gbc;
        this.inputPanel = new JPanel();
        this.brakeLabel = new JLabel();
        this.brakePercentageField = new JTextField();
        this.adhesionIndependentCheckBox = new JCheckBox();

        this.setBorder(BorderFactory.createTitledBorder("Flexible Train Model Data"));
        this.setMinimumSize(new Dimension(300, 284));
        // FlowLayout keeps the input grid at its preferred size at the left.
        this.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.inputPanel.setLayout(new GridBagLayout());

        this.brakeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brakeLabel.setText("Brake percentage");
        (gbc = new GridBagConstraints()).gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 4, 0, 4);
        this.inputPanel.add(this.brakeLabel, gbc);

        this.brakePercentageField.setColumns(5);
        this.brakePercentageField.setHorizontalAlignment(SwingConstants.RIGHT);
        this.brakePercentageField.setText("150");
        // A JTextField action listener fires on Enter, so edits take effect only then.
        this.brakePercentageField.setToolTipText("Press \"Enter\" after changing value");
        this.brakePercentageField.addActionListener(
            new FlexibleBrakePercentageActionListener(this));
        (gbc = new GridBagConstraints()).gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        this.inputPanel.add(this.brakePercentageField, gbc);

        this.adhesionIndependentCheckBox.setText("Adhesion independent brakes");
        // setSelected in update also fires this listener whenever the state changes.
        this.adhesionIndependentCheckBox.addItemListener(
            new FlexibleAdhIndBrakesItemListener(this));
        (gbc = new GridBagConstraints()).gridx = 0;
        gbc.gridy = 1;
        // Spans both columns, placing the checkbox under the label and the field.
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        this.inputPanel.add(this.adhesionIndependentCheckBox, gbc);

        this.add(this.inputPanel);
    }
}
