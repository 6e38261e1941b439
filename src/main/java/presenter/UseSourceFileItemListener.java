package presenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** 
 * Listener that is called if the "Use source-file" check box in the start simulation dialog is toggled.
 * 
 * If the "Use source-file" check box is
 * -) checked: the corresponding field for directly typing in and the corresponding "Browse" button are enabled
 * -) unchecked: the corresponding field for directly typing in and the corresponding "Browse" button are disabled
 *
 *
 */
final class UseSourceFileItemListener implements ItemListener{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructors
	UseSourceFileItemListener(StartMonteCarloSimDialog dialog){
		// The dialog must not be null; its check box, source file field and Browse button are read
		// on every toggle.
		this.dialog = dialog;
	}
	
	// Methods
	public final void itemStateChanged(final ItemEvent e) {		
		// Both controls follow the check box state, so manual entry and browsing are available
		// only while a source file is used.
		dialog.sourceFileField.setEnabled( dialog.useSourceFileCheckBox.isSelected() );
		// The state comes from the check box itself, not from e, so each call sets both controls
		// to the box's current value.
		dialog.setSourceFileButton.setEnabled( dialog.useSourceFileCheckBox.isSelected() );
	}
}
