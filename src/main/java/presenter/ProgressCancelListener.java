package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Sets the cancelled flag of the ProgressMonitor when an action is performed.
final class ProgressCancelListener implements ActionListener {
	private ProgressMonitor monitor;
	
	ProgressCancelListener(final ProgressMonitor monitor) {
		this.monitor = monitor;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Only raises the flag. The monitor has to check it to stop.
		monitor.cancelled = true;
	}	
}
