/*
 * When the adhesion-independent check box changes state, reads its current selection and sends it
 * to the presenter as the ADH_IND value, unless the panel's updating flag is set.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainMCPresenter;

final class BrakeAdhIndToggleListener implements ItemListener {
    private FixTmMCBrakeComponentPanel panel;

    BrakeAdhIndToggleListener(FixTmMCBrakeComponentPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent ie) {
        if (!this.panel.updating) {
            this.panel.presenter.brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues.ADH_IND, this.panel.adhesionIndependentCheckBox.isSelected());
        }
    }
}
