package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Listener that is called if the "Browse..." button next to the GCC-path input field in the start simulation dialog is clicked.
 * 
 * Browsing for the gcc.exe executable in the file system is done using a JFileChooser. 
 * Only "gcc.exe"-files are visible/accepted.
 * The current directory of the JFileChooser is set to root.
 * A successfully selected filename is entered in the corresponding GCC-path input field in the dialog.
 * 
 *
 */
final class SetGccPathActionListener implements ActionListener{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructor
	SetGccPathActionListener(StartMonteCarloSimDialog dialog){
		// Held only to parent the chooser and to fill the GCC path field.
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
		// Prepare file chooser:
		JFileChooser fChooser = new GccFileChooser(dialog);
		// The accept-all filter remains in the list, so files other than gcc.exe can still be
		// picked.
		fChooser.setFileFilter( new GccExeFileFilter(dialog) );
		fChooser.setDialogTitle("Select GCC compiler executable (gcc.exe):");
		
		// Start at the root directory:
		fChooser.setCurrentDirectory( new File( "/" ) );
		
		// Show file chooser:
		int chooserRet = fChooser.showOpenDialog( dialog );
		
		// On cancel or error the existing path in the field stays as it was.
		if( chooserRet == JFileChooser.APPROVE_OPTION ) {
			// Get the selected gcc.exe file:
			String gccPath = fChooser.getSelectedFile().getPath();
 		    // Update GCC-path field:
			dialog.gccPathField.setText( gccPath );
		}
	}
}
