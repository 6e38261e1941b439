/*
 * Forwards each new selection in normalServiceBrakeModelComboB to the presenter under NSBM2, as
 * the selected item cast to String.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

final class NormalServiceBrakeModelBItemListener implements ItemListener {
    private ScenarioPanel panel;

    NormalServiceBrakeModelBItemListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Selections made while panel.updating is set are dropped.
        if (!panel.updating) {
            panel.presenter.scComboBoxValueChanged(ScenarioPresenter.SCComboBoxes.NSBM2,
                    (String) panel.normalServiceBrakeModelComboB.getSelectedItem());
        }
    }
}
