/*
 * On each action event, sends the f6 field's text to the presenter as an F_DEC value with index 6,
 * so that entry updates the last slot.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeFDecListener6 implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeFDecListener6(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.F_DEC, this.panel.f6Field.getText(), 6);
    }
}
