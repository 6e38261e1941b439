/*
 * Reports the current checked state of useBCheckBox to the scenario presenter under the USEB key
 * on every item change, unless the panel is updating.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

final class UseBItemListener implements ItemListener {
    private ScenarioPanel panel;

    UseBItemListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (!panel.updating) {
            // Unlike the radio button listeners, this one reports both checking and unchecking.
            panel.presenter.scCheckBoxValueChanged(ScenarioPresenter.SCCheckBoxes.USEB,
                    panel.useBCheckBox.isSelected());
        }
    }
}
