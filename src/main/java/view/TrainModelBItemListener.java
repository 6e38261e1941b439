/*
 * Sends the item now selected in trainModelComboB to the scenario presenter under the TM2 key
 * whenever the combo box changes, unless the panel is updating.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

final class TrainModelBItemListener implements ItemListener {
    private ScenarioPanel panel;

    TrainModelBItemListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (!panel.updating) {
            // The cast requires the combo box to hold String items; any other item type makes it
            // throw ClassCastException.
            panel.presenter.scComboBoxValueChanged(ScenarioPresenter.SCComboBoxes.TM2,
                    (String) panel.trainModelComboB.getSelectedItem());
        }
    }
}
