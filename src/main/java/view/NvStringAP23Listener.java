package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Deceleration limit A_NVP23; edits are ignored while the panel is being updated.
 */
final class NvStringAP23Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringAP23Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// A_P23 is paired with aP23Field; the text is forwarded as typed, with no conversion done
		// in this listener.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.A_P23, this.panel.aP23Field.getText());
	}
}
