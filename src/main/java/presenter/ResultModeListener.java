package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the result mode in the model (when the corresponding radio button is
 * selected in the project properties dialog).
 * 
 */
final class ResultModeListener implements ActionListener {
	/** Parent dialog. */
	private ProjectPropertiesDialog dlg;
	
	/**
	 * Creates a listener to set the result mode in the model.
	 * 
	 * @param dlg Dialog to get data from.
	 */
	ResultModeListener(ProjectPropertiesDialog dlg) {
		this.dlg = dlg;
	}

	/**
	 * If neither radio button is selected, the result mode stays as it was.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (dlg.absoluteRadioButton.isSelected()) {
			FixTrainPresenter.setResultMode(FixTrainPresenter.ResultModes.ABSOLUTE);
			return;
		}
		if (dlg.correctionFactorRadioButton.isSelected()) {
			FixTrainPresenter.setResultMode(FixTrainPresenter.ResultModes.CORRECTIONFACTORS);
			return;
		}
	}
}
