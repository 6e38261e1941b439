/*
 * On each action event, sends the train model prefix field's raw text to the presenter as the
 * TRAIN_MODEL_PREFIX string value, with no index and no updating-flag check.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainCombPresenter;

final class TrainModelPrefixListener implements ActionListener {
    private FixTmCombMasterBrakeModelPanel panel;

    TrainModelPrefixListener(FixTmCombMasterBrakeModelPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.TRAIN_MODEL_PREFIX, this.panel.trainModelPrefixField.getText());
    }
}
