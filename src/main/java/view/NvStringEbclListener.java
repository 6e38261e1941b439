package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.NationalValuesPresenter.NVStringValues;

/**
 * Emergency brake confidence level; edits are ignored while the panel is being updated.
 */
final class NvStringEbclListener implements ActionListener
{
    private NationalValuesPanel panel;

    
    NvStringEbclListener(NationalValuesPanel panel)
    {
        super();
        this.panel = panel;
    }

    
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// ebclField's text goes out unparsed and without an index; an empty field is forwarded
		// just the same.
		if (!this.panel.updating)
			this.panel.presenter.nvStringValueChanged(NVStringValues.EBCL, this.panel.ebclField.getText());
	}
}
