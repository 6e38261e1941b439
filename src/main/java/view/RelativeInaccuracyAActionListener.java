/*
 * Passes the text of the panel's relativeDistanceA field to the presenter as the DREL_INACC
 * scenario value on each action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

final class RelativeInaccuracyAActionListener implements ActionListener {
    private ScenarioPanel panel;

    RelativeInaccuracyAActionListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Nothing is sent while the panel's updating flag is true.
        if (!panel.updating) {
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.DREL_INACC,
                    panel.relativeDistanceA.getText());
        }
    }
}
