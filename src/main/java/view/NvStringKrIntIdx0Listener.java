package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * KR value at index 0; edits are ignored while the panel is being updated.
 */
final class NvStringKrIntIdx0Listener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringKrIntIdx0Listener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// KR_INT is shared by the brakeKr0 to brakeKr4 listeners; only index 0 here decides which
		// element this text targets.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.KR_INT, this.panel.brakeKr0.getText(), 0);
	}
}
