package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Freight KV value at index 0; edits are ignored while the panel is being updated.
 */
final class NvStringKvIntFIdx0Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKvIntFIdx0Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// KV_INT_F is shared by the freightKv listeners; index 0 alone decides which element
		// freightKv0's text updates.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_F, this.panel.freightKv0.getText(), 0);
	}
}
