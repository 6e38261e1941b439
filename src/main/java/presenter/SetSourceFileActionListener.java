package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Listener that is called if the "Browse..." button next to the source-file input field in the start simulation dialog is clicked.
 * 
 * Browsing for source-files in the file-system is done using a JFileChooser. 
 * Only compatible NVCC C++/Cuda source-files are visible/accepted (*.cu and *.cpp).
 * The current directory of the JFileChooser is set to the directory, where the project-file is located.
 * A successfully selected filename is entered in the corresponding source-file input field in the dialog.
 * 
 *
 */
final class SetSourceFileActionListener implements ActionListener{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructor
	SetSourceFileActionListener(StartMonteCarloSimDialog dialog){
		this.dialog = dialog;
	}
	

	public final void actionPerformed(ActionEvent e) {
		// Prepare file chooser:
		JFileChooser fChooser = new SourceFileChooser(dialog);
		// The filter is created per click and reads the dialog's GPU setting whenever it is asked.
		fChooser.setFileFilter( new CudaSourceFileFilter(dialog) );
		// The accept-all filter remains in the list, so other file types can still be picked.
		fChooser.setDialogTitle("Select source file:");
		
		// Set initial directory:
		fChooser.setCurrentDirectory( dialog.presenter.getFile().getParentFile() );
		
		// Show file chooser:
		int chooserRet = fChooser.showOpenDialog( dialog );
		
		// Update source-file field:
		if( chooserRet == JFileChooser.APPROVE_OPTION ) {
			// The selected File is stored as well as shown in the field, so a path typed by hand
			// later can differ from it.
			dialog.sourceFile = fChooser.getSelectedFile();
			// On approve, sourceFile and the field are set together. On cancel, both keep their
			// values.
			dialog.sourceFileField.setText(dialog.sourceFile.getPath());
		}
	}
}
