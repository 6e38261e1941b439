/*
 * Sends the scenario panel's minSpeed text to its presenter as the V_MIN string value whenever the
 * field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class MinSpeedActionListener implements ActionListener {
    private ScenarioPanel panel;

    MinSpeedActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // No value is sent while panel.updating is true, and the text goes out unparsed.
        if (!panel.updating) {
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.V_MIN,
                    panel.minSpeed.getText());
        }
    }
}
