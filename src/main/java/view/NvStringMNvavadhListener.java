/*
 * Sends the current text of the panel's avAdhField to the presenter as the M_NVAVADH string value
 * each time an action fires.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * M_NVAVADH value; edits are ignored while the panel is being updated.
 */
final class NvStringMNvavadhListener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringMNvavadhListener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// The text is read when the event arrives, and no index argument is passed.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.M_NVAVADH, this.panel.avAdhField.getText());
	}
}
