/*
 * Sends the item now selected in trackProfileComboB to the scenario presenter under the TP2 key
 * whenever the combo box changes, unless the panel is updating.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

final class TrackProfileBItemListener implements ItemListener {
    private ScenarioPanel panel;

    TrackProfileBItemListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (!panel.updating) {
            // A combo box fires one event to deselect the old item and one to select the new item,
            // so the presenter can receive the new item twice.
            panel.presenter.scComboBoxValueChanged(ScenarioPresenter.SCComboBoxes.TP2,
                    (String) panel.trackProfileComboB.getSelectedItem());
        }
    }
}
