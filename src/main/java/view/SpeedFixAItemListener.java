/*
 * Tells the scenario presenter that the VINACC_FIX radio button has been chosen, passing TRUE, and
 * does so only when the panel is not updating.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

final class SpeedFixAItemListener implements ItemListener {
    private ScenarioPanel panel;

    SpeedFixAItemListener(ScenarioPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (!panel.updating) {
            // Swing fires item events on deselection as well as selection, and this check drops
            // the deselect event.
            if (panel.speedFixA.isSelected()) {
                panel.presenter.scRadioButtonValueChanged(
                        ScenarioPresenter.SCRadioButtons.VINACC_FIX, Boolean.TRUE);
            }
        }
    }
}
