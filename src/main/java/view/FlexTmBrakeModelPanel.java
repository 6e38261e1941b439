package view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import model.FlexibleTrain.FlexibleTrainModelBL3;

import presenter.FlexibleTrainModelPresenter;
import presenter.Presenter;

/**
 * Shows, read-only, the nominal emergency and service brake curves calculated for a flexible
 * train model.
 */
public class FlexTmBrakeModelPanel extends JPanel {

    final FlexibleTrainModelPresenter presenter;
    /**
     * The inner grid sits in a left-aligned FlowLayout, which keeps it at its preferred size.
     */
    private JPanel gridPanel;

    public FlexTmBrakeModelPanel(FlexibleTrainModelPresenter presenter) {
        this.presenter = presenter;
        this.gridPanel = new JPanel(new GridBagLayout());
        this.setBorder(BorderFactory.createTitledBorder("Nominal Brake Curves"));
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.add(this.gridPanel);
    }

    /**
     * Rebuilds the grid from the calculated curves: per brake a row with its name and time, a row
     * with the speeds at which each deceleration starts and a row with the decelerations.
     */
    public void updateDisplayedProperties() {
        // Clearing first stops labels from earlier calls from piling up; no revalidate or repaint
        // follows here.
        this.gridPanel.removeAll();
        addCurve(0, true);
        // The service rows start at 3, directly below the emergency rows 0 to 2.
        addCurve(3, false);
    }

    private void addCurve(int row, boolean emergency) {
        // Read once per curve, so both rows of values come from the same model.
        final FlexibleTrainModelBL3 trainModel = this.presenter.getTrainModel();
        addCell((emergency ? "Emergency brake, T_eb " : "Service brake, T_sb ")
            + Presenter.NoExpFormat_to9_to4.format(emergency ? trainModel.getT_eb() : trainModel.getT_sb())
            + " s", 0, row);
        addCell("Speed from [km/h]", 0, row + 1);
        addCell("Deceleration [m/s\u00B2]", 0, row + 2);
        // the speed list ends with infinity; -1 means not calculated
        for (int i = 0; ; i++) {
            double speed = emergency ? trainModel.getV_limit_eb(i) : trainModel.getV_limit_sb(i);
            // A curve whose first speed is already infinite or negative shows only the label
            // column.
            if (speed < 0 || Double.isInfinite(speed)) {
                break;
            }
            // Speeds are converted from m/s to km/h, for example 25 * 3.6 = 90.
            addCell(Presenter.NoExpFormat_to5_1.format(speed * 3.6), i + 1, row + 1);
            addCell(Presenter.NoExpFormat_1_3.format(
                emergency ? trainModel.getAD_eb_nom(i) : trainModel.getAD_sb_nom(i)), i + 1, row + 2);
        }
    }

    private void addCell(String text, int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        // Column 0 holds left-aligned labels; the value columns i + 1 hold right-aligned numbers.
        gbc.anchor = x == 0 ? GridBagConstraints.WEST : GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 4, 0, 4);
        this.gridPanel.add(new JLabel(text, x == 0 ? SwingConstants.LEFT : SwingConstants.RIGHT), gbc);
    }
}
