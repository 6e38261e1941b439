/*
 * Passes the panel's freightKv4 text to the presenter as KV_INT_F with the argument 4, ignoring
 * actions that fire while the panel's updating flag is set.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

final class NvIntFListener implements ActionListener
{
    private NationalValuesPanel panel;
    
    
    NvIntFListener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_F, this.panel.freightKv4.getText(), 4);
		
	}
}
