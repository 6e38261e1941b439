/*
 * On each action event, sends the ad4 field's text to the presenter as the AD train-model string
 * value at index 4, without checking any updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class TrainModelAdListener4 implements ActionListener {
    private FixTmCombMasterBrakeModelPanel panel;

    TrainModelAdListener4(FixTmCombMasterBrakeModelPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.AD, this.panel.ad4Field.getText(), 4);
    }
}
