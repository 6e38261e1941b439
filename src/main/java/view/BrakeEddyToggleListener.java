/*
 * When the eddy-current check box changes state, reads its current selection and sends it to the
 * presenter as the IS_EDDY value, unless the panel's updating flag is set.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainMCPresenter;

final class BrakeEddyToggleListener implements ItemListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeEddyToggleListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent ie) {
        if (!this.panel.updating) {
            this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.IS_EDDY, this.panel.isEddyCurrentCheckBox.isSelected());
        }
    }
}
