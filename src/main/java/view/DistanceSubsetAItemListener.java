/*
 * Reports selection of the scenario panel's distanceSubsetA radio button to its presenter as
 * DINACC_SUBSET041 set to TRUE.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

final class DistanceSubsetAItemListener implements ItemListener {
    private ScenarioPanel panel;

    DistanceSubsetAItemListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Nothing is forwarded while panel.updating is true.
        if (!panel.updating) {
            // Item events fire for deselection as well, and only the selected state is reported.
            if (panel.distanceSubsetA.isSelected()) {
                panel.presenter.scRadioButtonValueChanged(
                        ScenarioPresenter.SCRadioButtons.DINACC_SUBSET041,
                        Boolean.TRUE);
            }
        }
    }
}
