/*
 * Passes the text of the panel's measuredAccelerationA field, unparsed, to the panel's presenter
 * under the A_MEAS key each time the field fires an action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class AccelerationAActionListener implements ActionListener {
    private ScenarioPanel panel;

    AccelerationAActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Nothing is forwarded while panel.updating is set.
        if (!panel.updating) {
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.A_MEAS,
                    panel.measuredAccelerationA.getText());
        }
    }
}
