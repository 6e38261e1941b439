/*
 * On each action event, sends the raw text of the relative deceleration-force reduction field to
 * the presenter as DEC_DECEL_LOWADH; this listener does no parsing of its own.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeDecelLowAdhListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeDecelLowAdhListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.DEC_DECEL_LOWADH, this.panel.relDecForceRedLowAdhTextField.getText());
    }
}
