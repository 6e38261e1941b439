/*
 * Reports selection of the scenario panel's distanceOtherA radio button to its presenter as
 * DINACC_OTHER set to TRUE.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

final class DistanceOtherAItemListener implements ItemListener {
    private ScenarioPanel panel;

    DistanceOtherAItemListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        // No call is made while panel.updating is true.
        if (!panel.updating) {
            // Item events fire on deselection too, and only the selected state is forwarded.
            if (panel.distanceOtherA.isSelected()) {
                panel.presenter.scRadioButtonValueChanged(
                        ScenarioPresenter.SCRadioButtons.DINACC_OTHER,
                        Boolean.TRUE);
            }
        }
    }
}
