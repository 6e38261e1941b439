/*
 * Tells the train model presenter when passengerPRadio becomes selected, reporting PP with true.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrainModelPresenter.TrainModelRadioButtons;

final class GeneralPpRadioItemListener implements ItemListener {
    private GeneralTrainDataPanel panel;
    
    GeneralPpRadioItemListener(GeneralTrainDataPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent e) {
        if (!this.panel.updating)
        {
            // Deselection events are ignored; only becoming selected is reported, always with
            // true, and never while panel.updating is set.
            if (this.panel.passengerPRadio.isSelected())
            {
                this.panel.trainModelPresenter.trainModelRadioButtonValueChanged( 
                        TrainModelRadioButtons.PP, 
                        true);
            }
        }
    }
}
