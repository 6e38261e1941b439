package presenter;

import javax.swing.JFileChooser;

/** 
 * File chooser used for selecting a directory where to save MC-Results to a CSV file.
 * 
 *
 */
final class CsvDirectoryChooser extends JFileChooser{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;

	// Constructor
	CsvDirectoryChooser(StartMonteCarloSimDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	// Methods
	@Override
	public final void updateUI(){
		// Don't use the native shell folder
		this.putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
		// The property has to be set before the parent rebuilds the UI, so the native shell folder
		// view is not used.
		super.updateUI();
	}
}
