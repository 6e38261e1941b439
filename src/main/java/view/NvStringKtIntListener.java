/*
 * Passes the text of ktField to the presenter as the KT_INT string value on each action event from
 * the field.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * KT value; edits are ignored while the panel is being updated.
 */
final class NvStringKtIntListener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKtIntListener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// This uses the two-argument form with no index, unlike the KR and KV listeners.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KT_INT, this.panel.ktField.getText());
	}
}
