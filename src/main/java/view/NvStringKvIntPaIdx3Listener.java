/*
 * Sends the text of passengerKa3 to the presenter as KV_INT_PA at index 3 on each action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

final class NvStringKvIntPaIdx3Listener implements ActionListener
{
    private NationalValuesPanel panel;
    
    
    NvStringKvIntPaIdx3Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }
	public final void actionPerformed(ActionEvent evt)
	{
		// Nothing is sent while panel.updating is true; the text goes unparsed.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_PA, this.panel.passengerKa3.getText(), 3);
	}
}
