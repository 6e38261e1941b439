/*
 * On each action event, sends the f0 field's text to the presenter as an F_DEC value with index 0,
 * so that entry updates the first slot.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeFDecListener0 implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeFDecListener0(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.F_DEC, this.panel.f0Field.getText(), 0);
    }
}
