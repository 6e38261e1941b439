/*
 * On each action event, sends the ad2 field's text to the presenter as the AD train-model string
 * value at index 2, without checking any updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class TrainModelAdListener2 implements ActionListener {
    private FixTmCombMasterBrakeModelPanel panel;

    TrainModelAdListener2(FixTmCombMasterBrakeModelPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.AD, this.panel.ad2Field.getText(), 2);
    }
}
