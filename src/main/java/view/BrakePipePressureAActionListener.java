/*
 * Passes the text of the panel's brakePipePressureA field, unparsed, to the panel's presenter
 * under the P_BP_MEAS key each time the field fires an action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class BrakePipePressureAActionListener implements ActionListener {
    private ScenarioPanel panel;

    BrakePipePressureAActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Nothing is forwarded while panel.updating is set.
        if (!panel.updating) {
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.P_BP_MEAS,
                    panel.brakePipePressureA.getText());
        }
    }
}
