/*
 * On each action event, sends the ad5 field's text to the presenter as the AD train-model string
 * value at index 5, without checking any updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class TrainModelAdListener5 implements ActionListener {
    private FixTmCombMasterBrakeModelPanel panel;

    TrainModelAdListener5(FixTmCombMasterBrakeModelPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.AD, this.panel.ad5Field.getText(), 5);
    }
}
