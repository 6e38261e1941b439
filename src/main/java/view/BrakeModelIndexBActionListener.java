/*
 * Passes the text of the panel's brakeModelIndexB field, unparsed, to the panel's presenter under
 * the BMI2 key each time the field fires an action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class BrakeModelIndexBActionListener implements ActionListener {
    private ScenarioPanel panel;

    BrakeModelIndexBActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Nothing is forwarded while panel.updating is set.
        if (!panel.updating) {
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.BMI2,
                    panel.brakeModelIndexB.getText());
        }
    }
}
