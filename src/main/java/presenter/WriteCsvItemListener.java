package presenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** 
 * Listener that is called if the "Write CSV..." check box in the start simulation dialog is toggled.
 * 
 * If the "Write CSV..." check box is
 * -) checked: the corresponding field for directly typing in and the corresponding "Browse" button are enabled
 * -) unchecked: the corresponding field for directly typing in and the corresponding "Browse" button are disabled
 * 
 *
 */
final class WriteCsvItemListener implements ItemListener{

	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructors
	WriteCsvItemListener(StartMonteCarloSimDialog dialog){
		// The dialog must not be null; its check box, CSV directory field and Browse button are
		// read on every toggle.
		this.dialog = dialog;
	}
	
	// Methods
	public final void itemStateChanged(final ItemEvent e) {
		// Both controls follow the check box state, so a CSV directory can be entered only while
		// CSV writing is enabled.
		dialog.csvDirectoryField.setEnabled( dialog.writeCsvCheckBox.isSelected() );
		// The state comes from the check box itself, not from e, so each call sets both controls
		// to the box's current value.
		dialog.setCsvDirectoryButton.setEnabled( dialog.writeCsvCheckBox.isSelected() );
	}

}
