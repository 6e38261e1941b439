/*
 * Reports each state change of the panel's guiPermCheck box to the presenter as the Q_NVGUIPerm
 * check-box value.
 */
package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.NationalValuesPresenter.NVCheckBoxes;

/**
 * Q_NVGUIPERM check box; changes are ignored while the panel is being updated.
 */
final class NvCheckboxQNvGuiPermListener implements ItemListener
{
    private NationalValuesPanel panel;

    
    NvCheckboxQNvGuiPermListener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void itemStateChanged(ItemEvent evt)
	{
		// The value sent is read from the box itself with isSelected(), not taken from the event.
		if (!this.panel.updating)
			this.panel.presenter.nvCheckboxValueChanged(NVCheckBoxes.Q_NVGUIPerm, this.panel.guiPermCheck.isSelected());
	}
}
