package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Listener that is called if the "Start MC-Simulation" button in the start simulation dialog is clicked.
 * Returns start = true to presenter and starts the MC-Simulation.
 * 
 *
 */
final class StartActionListener implements ActionListener{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructor
	StartActionListener(StartMonteCarloSimDialog dialog){
		// The dialog is hidden, not disposed, so the presenter can still read start and the field
		// values after it closes.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
		// Start MC-Simulation
		dialog.start = true;
		
		// Close dialog
		dialog.setVisible(false);
	}
}
