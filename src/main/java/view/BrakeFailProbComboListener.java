/*
 * Routes the failure-probability combo box to both the presenter and the model, and ignores events
 * while the panel is updating. An entry picked from the list is stored as a Q_PARAM name. Edited
 * text that parses as a number is stored as the probability Q. Both paths then refresh the
 * graphics.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import model.Conversions;

import presenter.FixTrainMCPresenter;

final class BrakeFailProbComboListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeFailProbComboListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!this.panel.updating) {
            String comps = (String) this.panel.failProbComboBox.getSelectedItem();
            // A JComboBox reports index -1 when the shown text was typed rather than picked, so a
            // non-negative index marks a list entry.
            if (this.panel.failProbComboBox.getSelectedIndex() >= 0) {
                this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.Q_PARAM, comps);
                this.panel.model.setFailProbParam(comps);
            } else {
                // a typed-in value that is not a number is ignored
                double prob = Conversions.string2double(comps, Double.NaN);
                if (Double.isNaN(prob)) return;
                this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.Q, comps);
                this.panel.model.setFailProb(prob);
            }
            this.panel.presenter.updateGraphics();
        }
    }
}
