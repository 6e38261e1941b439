/*
 * On each action event, sends the ad3 field's text to the presenter as the AD train-model string
 * value at index 3, without checking any updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class TrainModelAdListener3 implements ActionListener {
    private FixTmCombMasterBrakeModelPanel panel;

    TrainModelAdListener3(FixTmCombMasterBrakeModelPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.AD, this.panel.ad3Field.getText(), 3);
    }
}
