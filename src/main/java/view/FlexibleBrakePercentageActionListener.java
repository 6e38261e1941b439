/*
 * When Enter is pressed in brakePercentageField, sends its text to the flexible train model
 * presenter as BRAKE_PERCENTAGE, unparsed.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FlexibleTrainModelPresenter.FlexibleTrainModelStringValues;

final class FlexibleBrakePercentageActionListener implements ActionListener {
    private FlexibleTrainDataPanel panel;
    
    FlexibleBrakePercentageActionListener(FlexibleTrainDataPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Skipped while panel.updating is set, so field changes made during a panel update are not
        // reported.
        if (!this.panel.updating)
        {
            this.panel.presenter.trainModelStringValueChanged( 
                    FlexibleTrainModelStringValues.BRAKE_PERCENTAGE, 
                    this.panel.brakePercentageField.getText());
        }
    }
}
