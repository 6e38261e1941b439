/*
 * On each action event, sends the f3 field's text to the presenter as an F_DEC value with index 3,
 * so each field updates its own slot.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeFDecListener3 implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeFDecListener3(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.F_DEC, this.panel.f3Field.getText(), 3);
    }
}
