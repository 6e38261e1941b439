/*
 * Passes the text of the panel's absoluteDistanceA field, unparsed, to the panel's presenter under
 * the DABS_INACC key each time the field fires an action.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class AbsoluteInaccuracyAActionListener implements ActionListener {
    private ScenarioPanel panel;

    AbsoluteInaccuracyAActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Nothing is forwarded while panel.updating is set.
        if (!panel.updating) {
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.DABS_INACC,
                    panel.absoluteDistanceA.getText());
        }
    }
}
