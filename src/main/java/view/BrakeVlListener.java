/*
 * On each action, hands the panel's v1Field text to the panel's presenter as the VL train-model
 * value, together with the argument 1.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainPresenter.FixTrainModelValues;

final class BrakeVlListener implements ActionListener
{
    private FixTmBrakeParamPanel panel;

	
    BrakeVlListener(FixTmBrakeParamPanel panel)
    {
		super();
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent evt)
	{
		this.panel.presenter.trainModelValueChanged(FixTrainModelValues.VL, this.panel.v1Field.getText(), 1);
	}
}
