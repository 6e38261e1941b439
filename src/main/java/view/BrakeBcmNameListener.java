/*
 * On each action event, passes the BCM name field's current text as is to the presenter as the
 * BCM_NAME value, without checking the panel's updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeBcmNameListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeBcmNameListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.BCM_NAME, this.panel.bcmNameField.getText());
    }
}
