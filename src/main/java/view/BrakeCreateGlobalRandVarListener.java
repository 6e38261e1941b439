/*
 * On each action event, asks the panel's presenter to create a new global random variable for the
 * panel's model object.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrakeCreateGlobalRandVarListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeCreateGlobalRandVarListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.createGlobalRandVar(this.panel.model);
    }
}
