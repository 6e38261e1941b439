/*
 * Reports each change of defaultRotMassCheckBox to the train model presenter as DEF_ROT_MASS,
 * using the box's current selection.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrainModelPresenter.TrainModelCheckboxes;

final class GeneralDefRotMassItemListener implements ItemListener {
    private GeneralTrainDataPanel panel;
    
    GeneralDefRotMassItemListener(GeneralTrainDataPanel panel)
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
                    TrainModelCheckboxes.DEF_ROT_MASS, 
                    this.panel.defaultRotMassCheckBox.isSelected());
        }
    }
}
