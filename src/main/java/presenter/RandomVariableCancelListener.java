package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the random variable dialog without editing a new or existing
 * random variable in the model.
 * 
 */
final class RandomVariableCancelListener implements ActionListener {
	/** Corresponding dialog. */
	private RandomVariableDialog dlg;

	RandomVariableCancelListener(RandomVariableDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Clearing randomVariable tells the caller that nothing was confirmed.
		dlg.randomVariable = null;
		dlg.setVisible(false);
	}
}
