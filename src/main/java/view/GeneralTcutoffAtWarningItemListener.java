/*
 * Reports each change of tractionCutOffCheckBox to the train model presenter as
 * TCUTOFF_AT_WARNING, using the box's current selection.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrainModelPresenter.TrainModelCheckboxes;

final class GeneralTcutoffAtWarningItemListener implements ItemListener {
    private GeneralTrainDataPanel panel;
    
    GeneralTcutoffAtWarningItemListener(GeneralTrainDataPanel panel)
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
                    TrainModelCheckboxes.TCUTOFF_AT_WARNING, 
                    this.panel.tractionCutOffCheckBox.isSelected());
        }
    }
}
