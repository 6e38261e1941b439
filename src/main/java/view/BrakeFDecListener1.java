/*
 * On each action event, sends the f1 field's text to the presenter as an F_DEC value with index 1,
 * so each field updates its own slot.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeFDecListener1 implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeFDecListener1(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.F_DEC, this.panel.f1Field.getText(), 1);
    }
}
