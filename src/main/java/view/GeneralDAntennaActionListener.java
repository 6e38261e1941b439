/*
 * When Enter is pressed in antennaFrontField, passes its raw text to the train model presenter as
 * D_ANTENNA.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrainModelPresenter.TrainModelStringValues;

final class GeneralDAntennaActionListener implements ActionListener {
    private GeneralTrainDataPanel panel;
    
    GeneralDAntennaActionListener(GeneralTrainDataPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Nothing is sent while panel.updating is set, so changes made during a panel update are
        // not echoed back.
        if (!this.panel.updating)
        {
            this.panel.trainModelPresenter.trainModelStringValueChanged( 
                    TrainModelStringValues.D_ANTENNA, 
                    this.panel.antennaFrontField.getText());
        }
    }
}
