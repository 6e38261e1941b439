/*
 * On each action event, asks the panel's presenter to create a new local random variable for the
 * panel's model object.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrakeCreateLocalRandVarListener implements ActionListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeCreateLocalRandVarListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.panel.presenter.createLocalRandVar(this.panel.model);
    }
}
