/*
 * Reports each change of adhesionIndependentCheckBox to the flexible train model presenter as the
 * ADH_IND_BRAKES checkbox value, using the box's current selection.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FlexibleTrainModelPresenter.FlexibleTrainModelCheckboxes;

final class FlexibleAdhIndBrakesItemListener implements ItemListener {
    private FlexibleTrainDataPanel panel;
    
    FlexibleAdhIndBrakesItemListener(FlexibleTrainDataPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Skipped while panel.updating is set, so changes made during a panel update are not sent
        // back to the presenter.
        if (!this.panel.updating)
        {
            this.panel.presenter.trainModelCheckboxValueChanged( 
                    FlexibleTrainModelCheckboxes.ADH_IND_BRAKES, 
                    this.panel.adhesionIndependentCheckBox.isSelected());
        }
    }
}
