/*
 * On each action event, asks the panel's presenter to add a global random variable, passing along
 * the panel's model object unchanged.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrakeAddGlobalRandVarListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeAddGlobalRandVarListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.addGlobalRandVar(this.panel.model);
    }
}
