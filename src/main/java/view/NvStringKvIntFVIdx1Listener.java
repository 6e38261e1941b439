/*
 * Sends the text of freightSpeed1 to the presenter as KV_INT_F_V at index 1 on each action event.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

final class NvStringKvIntFVIdx1Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKvIntFVIdx1Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }
    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// Nothing is sent while panel.updating is true; the text goes over unparsed.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_F_V, this.panel.freightSpeed1.getText(), 1);
	}
}
