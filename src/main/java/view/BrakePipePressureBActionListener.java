/*
 * Passes the text of the panel's brakePipePressureB field, unparsed, to the panel's presenter
 * under the P_BP_MEAS2 key each time the field fires an action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class BrakePipePressureBActionListener implements ActionListener {
    private ScenarioPanel panel;

    BrakePipePressureBActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Nothing is forwarded while panel.updating is set.
        if (!panel.updating) {
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.P_BP_MEAS2,
                    panel.brakePipePressureB.getText());
        }
    }
}
