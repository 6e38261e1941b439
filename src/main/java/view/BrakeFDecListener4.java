/*
 * On each action event, sends the f4 field's text to the presenter as an F_DEC value with index 4,
 * so each field updates its own slot.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeFDecListener4 implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeFDecListener4(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.F_DEC, this.panel.f4Field.getText(), 4);
    }
}
