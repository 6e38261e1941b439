package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/** 
 * Listener that is called if the "Browse..." button next to the CSV-directory input field in the start simulation dialog is clicked.
 * 
 * Browsing for a directory in the file-system is done using a JFileChooser. 
 * The current directory of the JFileChooser is set to the directory, where the project-file is located.
 * A successfully selected directory is entered in the corresponding CSV-directory input field in the dialog.
 * 
 * 
 *
 */
final class SetCsvDirectoryActionListener implements ActionListener{

	// Attributes
	private StartMonteCarloSimDialog dialog;
		
	// Constructor
	SetCsvDirectoryActionListener(StartMonteCarloSimDialog dialog){
		this.dialog = dialog;
	}
	
	// Methods
	public final void actionPerformed(ActionEvent e) {
		// Prepare file chooser:
		JFileChooser fChooser = new CsvDirectoryChooser(dialog);
		fChooser.setDialogTitle("Select directory where to create CSV file:");
		
		// Set initial directory:
		fChooser.setCurrentDirectory( dialog.presenter.getFile().getParentFile() );
		
		// Only allow directory-selection:
		fChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		// Set button text:
		fChooser.setApproveButtonText("Ok");
		
		// Show file chooser:
		int chooserRet = fChooser.showOpenDialog( dialog );
		
		// On cancel or error the existing directory in the field stays as it was.
		if( chooserRet == JFileChooser.APPROVE_OPTION ) {
			// Get the selected directory:
			String csvDir = fChooser.getSelectedFile().getPath();
			// Update CSV-file-path field:
			dialog.csvDirectoryField.setText( csvDir );
		}
	}
}
