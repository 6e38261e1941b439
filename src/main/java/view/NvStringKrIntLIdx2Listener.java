package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * KR train length at index 2; edits are ignored while the panel is being updated.
 */
final class NvStringKrIntLIdx2Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKrIntLIdx2Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// Index 2 is all that separates this KR_INT_L update from the others; keep it paired with
		// brakeLength2.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KR_INT_L, this.panel.brakeLength2.getText(), 2);
	}
}
