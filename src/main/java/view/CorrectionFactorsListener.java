package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainPresenter;
import presenter.FixTrainPresenter.ResultModes;

/** switches the result mode to correction factors when the item is selected */
final class CorrectionFactorsListener implements ItemListener {
	private MainWindow window;
	
	CorrectionFactorsListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Selecting another radio item also fires a deselect event here, which the isSelected test
	 * ignores.
	 */
	@Override public final void itemStateChanged(ItemEvent e) {
		// Only a selected item sets the mode; a deselect leaves the mode to the newly selected
		// item.
		if (this.window.correctionFactorsItem.isSelected()) {
			// setResultMode is called statically, so the window is needed only to read whether
			// correctionFactorsItem is selected.
			FixTrainPresenter.setResultMode(ResultModes.CORRECTIONFACTORS);
		}
	}
}
