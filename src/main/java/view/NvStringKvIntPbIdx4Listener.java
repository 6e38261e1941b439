package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Passenger KB value at index 4; edits are ignored while the panel is being updated.
 */
final class NvStringKvIntPbIdx4Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKvIntPbIdx4Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// Index 4 ties the passengerKb4 text to its KV_INT_PB entry. The guard stops the panel's
		// own writes from echoing back.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_PB, this.panel.passengerKb4.getText(), 4);
	}
}
