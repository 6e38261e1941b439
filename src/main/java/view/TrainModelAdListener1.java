/*
 * On each action event, sends the ad1 field's text to the presenter as the AD train-model string
 * value at index 1, without checking any updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class TrainModelAdListener1 implements ActionListener {
    private FixTmCombMasterBrakeModelPanel panel;

    TrainModelAdListener1(FixTmCombMasterBrakeModelPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.AD, this.panel.ad1Field.getText(), 1);
    }
}
