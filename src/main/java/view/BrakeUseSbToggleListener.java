/*
 * When the service-brake-use check box changes state, reads its current selection and sends it to
 * the presenter as the USE_SB value, unless the panel's updating flag is set.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainMCPresenter;

final class BrakeUseSbToggleListener implements ItemListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeUseSbToggleListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent ie) {
        if (!this.panel.updating) {
            this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.USE_SB, this.panel.usedByServiceBrakeCheckBox.isSelected());
        }
    }
}
