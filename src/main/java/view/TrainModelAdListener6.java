/*
 * On each action event, sends the ad6 field's text to the presenter as the AD train-model string
 * value at index 6, without checking any updating flag.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class TrainModelAdListener6 implements ActionListener {
    private FixTmCombMasterBrakeModelPanel panel;

    TrainModelAdListener6(FixTmCombMasterBrakeModelPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.AD, this.panel.ad6Field.getText(), 6);
    }
}
