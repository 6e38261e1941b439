/*
 * On each action event, sends the element-count text field's raw text to the presenter as the
 * N_PER_CTRL value, without checking the panel's updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainMCPresenter;

final class BrakeNPerCtrlListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeNPerCtrlListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.N_PER_CTRL, this.panel.nElementsTextField.getText());
    }
}
