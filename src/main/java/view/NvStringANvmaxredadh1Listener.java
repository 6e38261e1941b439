/*
 * Passes the text of maxRedAdh1Field to the presenter as the A_NVMAXREDADH1 string value each time
 * the field fires an action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * A_NVMAXREDADH1 value; edits are ignored while the panel is being updated.
 */
final class NvStringANvmaxredadh1Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringANvmaxredadh1Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// The raw text is sent as is, with no parsing or checks in this listener.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.A_NVMAXREDADH1, this.panel.maxRedAdh1Field.getText());
	}
}
