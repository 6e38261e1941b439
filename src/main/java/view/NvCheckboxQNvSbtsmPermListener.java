/*
 * Reports each state change of the panel's sbtsmPermCheck box to the presenter as the
 * Q_NVSBTSMPerm check-box value.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.NationalValuesPresenter.NVCheckBoxes;

/**
 * Q_NVSBTSMPERM check box; changes are ignored while the panel is being updated.
 */
final class NvCheckboxQNvSbtsmPermListener implements ItemListener
{
    private NationalValuesPanel panel;

    
    NvCheckboxQNvSbtsmPermListener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void itemStateChanged(ItemEvent evt)
	{
		// The value sent is read from the box itself with isSelected(), not taken from the event.
		if (!this.panel.updating)
			this.panel.presenter.nvCheckboxValueChanged(NVCheckBoxes.Q_NVSBTSMPerm, this.panel.sbtsmPermCheck.isSelected());
	}
}
