package presenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** 
 * Listener that is called if a check box in the start simulation dialog is toggled.
 * 
 * If this check box is selected, the "Write .csv-File" check box is selected, too.
 * 
 *
 */
final class SimAlternativesItemListener implements ItemListener{

	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructors
	SimAlternativesItemListener(StartMonteCarloSimDialog dialog){
		this.dialog = dialog;
	}
	
	// Methods
	public final void itemStateChanged(final ItemEvent e) {		
		// Selecting the box forces CSV writing on; clearing it leaves the CSV box unchanged.
		if( dialog.simAlternativesCheckBox.isSelected() )
			dialog.writeCsvCheckBox.setSelected(true);
	}
}
