package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Freight KV value at index 2; edits are ignored while the panel is being updated.
 */
final class NvStringKvIntFIdx2Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKvIntFIdx2Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// Index 2 is the only difference from the other KV_INT_F listeners; keep it paired with
		// freightKv2.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_F, this.panel.freightKv2.getText(), 2);
	}
}
