package presenter;

import javax.swing.JFileChooser;

/** 
 * File chooser used for selecting the GCC executable file.
 * 
 *
 */
final class GccFileChooser extends JFileChooser{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;

	// Constructor
	GccFileChooser(StartMonteCarloSimDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	// Methods
	@Override
	public final void updateUI(){
		// Don't use the native shell folder
		this.putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
		// The property has to be set before the parent rebuilds the UI, which also happens during
		// construction.
		super.updateUI();
	}
}
