package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener of the random variable dialog that does nothing.
 * 
 */
final class RandomVariableEmptyListener implements ActionListener {
	/** Corresponding dialog. */
	private RandomVariableDialog dlg;

	RandomVariableEmptyListener(RandomVariableDialog dlg) {
		this.dlg = dlg;
	}

	/**
	 * Intentionally handles no action. The dialog reference is stored but never read.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
	}
}
