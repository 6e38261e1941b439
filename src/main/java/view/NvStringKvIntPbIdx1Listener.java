package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Passenger KB value at index 1; edits are ignored while the panel is being updated.
 */
final class NvStringKvIntPbIdx1Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKvIntPbIdx1Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// Same KV_INT_PB key as the index 0 listener; index 1 must stay matched with passengerKb1
		// or the value lands elsewhere.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_PB, this.panel.passengerKb1.getText(), 1);
	}
}
