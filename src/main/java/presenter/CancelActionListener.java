package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Listener that is called if the "Cancel" button in the start simulation dialog is clicked.
 * Returns start = false to presenter and does not start the MC-Simulation.
 * 
 * 
 *
 */
final class CancelActionListener implements ActionListener{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructor
	CancelActionListener(StartMonteCarloSimDialog dialog){
		// start is cleared explicitly so an earlier Ok cannot carry over if the dialog is reused.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
		// Don't start the MC-Simulation
		dialog.start = false;
		
		// Close dialog
		dialog.setVisible(false);
	}
}
