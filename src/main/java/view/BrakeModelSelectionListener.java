/*
 * When the brake model selector changes, looks up the brake model at the selector's index in the
 * fixed train model. It passes that model to the chart panel's brake-distance update and
 * revalidates the panel. This happens only after the frame has finished initializing and only when
 * its presenter is a FixTrainPresenter.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import model.FixTrainModel;

import presenter.FixTrainPresenter;

final class BrakeModelSelectionListener implements ItemListener {
    private BrakeDistanceChartFrame frame;

    BrakeModelSelectionListener(BrakeDistanceChartFrame frame) {
        this.frame = frame;
    }

    public final void itemStateChanged(ItemEvent ie) {
        BrakeDistanceChartFrame panel = this.frame;
        if (!this.frame.initializing && this.frame.presenter instanceof FixTrainPresenter) {
            FixTrainModel fixTrainModel = ((FixTrainPresenter) this.frame.presenter).getFixTrainModel();
            this.frame.chartPanel.updateBrakeDistances(fixTrainModel.getBrakeModel(this.frame.modelSelector.getSelectedIndex()));
            this.frame.chartPanel.revalidate();
        }
    }
}
