package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Passenger KB value at index 0; edits are ignored while the panel is being updated.
 */
final class NvStringKvIntPbIdx0Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKvIntPbIdx0Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// KV_INT_PB is shared by the passengerKb listeners; index 0 alone selects which element
		// passengerKb0's text updates in the presenter.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_PB, this.panel.passengerKb0.getText(), 0);
	}
}
