/*
 * Asks the presenter to remove the random variable whose name is selected in the panel's list. The
 * selection is cast to String and is null when nothing is selected.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrakeRemoveRandVarListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeRemoveRandVarListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.removeRandVar(this.panel.model, (String) this.panel.randVarsList.getSelectedValue());
    }
}
