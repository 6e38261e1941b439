/*
 * Sends the text of passengerSpeed0 to the presenter as KV_INT_P_V at index 0 on each action
 * event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

final class NvStringKvIntPVIdx0Listener implements ActionListener
{
    private NationalValuesPanel panel;
    
    
    NvStringKvIntPVIdx0Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		// Nothing is sent while panel.updating is true; the text goes unparsed.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_P_V, this.panel.passengerSpeed0.getText(), 0);
	}
}
