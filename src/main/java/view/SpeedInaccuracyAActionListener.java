/*
 * Forwards the text of the speedInaccuracyA field to the scenario presenter as the V_INACC value
 * on each action event, but only while the panel is not updating.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class SpeedInaccuracyAActionListener implements ActionListener {
    private ScenarioPanel panel;

    SpeedInaccuracyAActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!panel.updating) {
            // The text is passed exactly as typed, with no parsing at this point.
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.V_INACC,
                    panel.speedInaccuracyA.getText());
        }
    }
}
