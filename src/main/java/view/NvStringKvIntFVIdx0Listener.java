/*
 * Sends the text of freightSpeed0 to the presenter as KV_INT_F_V at index 0 on each action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

final class NvStringKvIntFVIdx0Listener implements ActionListener
{
    private NationalValuesPanel panel;
    
    
    NvStringKvIntFVIdx0Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		// Nothing is sent while panel.updating is true; the text goes unparsed.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_F_V, this.panel.freightSpeed0.getText(), 0);
	}
}
