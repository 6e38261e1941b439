/*
 * When the traction check box changes state, reads its current selection and sends it to the
 * presenter as the IS_TRACTION value, unless the panel's updating flag is set.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainMCPresenter;

final class BrakeTractionToggleListener implements ItemListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeTractionToggleListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent ie) {
        if (!this.panel.updating) {
            this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.IS_TRACTION, this.panel.tractionCheckBox.isSelected());
        }
    }
}
