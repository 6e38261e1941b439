/*
 * Reports each change of sbCommandCheckBox to the train model presenter as HAS_SB_INTERFACE, using
 * the box's current selection.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrainModelPresenter.TrainModelCheckboxes;

final class GeneralHasSbInterfaceItemListener implements ItemListener {
    private GeneralTrainDataPanel panel;
    
    GeneralHasSbInterfaceItemListener(GeneralTrainDataPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Nothing is sent while panel.updating is set, so changes made during a panel update are
        // not echoed back.
        if (!this.panel.updating)
        {
            this.panel.trainModelPresenter.trainModelCheckboxValueChanged( 
                    TrainModelCheckboxes.HAS_SB_INTERFACE, 
                    this.panel.sbCommandCheckBox.isSelected());
        }
    }
}
