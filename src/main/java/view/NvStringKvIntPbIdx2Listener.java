package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Passenger KB value at index 2; edits are ignored while the panel is being updated.
 */
final class NvStringKvIntPbIdx2Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKvIntPbIdx2Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// Index 2 tells the presenter which KV_INT_PB entry the passengerKb2 text is for; the text
		// is sent unparsed.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KV_INT_PB, this.panel.passengerKb2.getText(), 2);
	}
}
