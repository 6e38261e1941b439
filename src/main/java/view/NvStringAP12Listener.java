package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Deceleration limit A_NVP12; edits are ignored while the panel is being updated.
 */
final class NvStringAP12Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringAP12Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// A_P12 is tied to aP12Field here; the raw text, even empty, is sent without parsing or an
		// index.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.A_P12, this.panel.aP12Field.getText());
	}
}
