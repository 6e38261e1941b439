package presenter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for displaying only *.cu and *.cpp files in a JFileChooser.
 * 
 *
 */
final class CudaSourceFileFilter extends FileFilter{
	
	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructors
	CudaSourceFileFilter(StartMonteCarloSimDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final boolean accept(File f) {
		// Always accept directories
		if( f.isDirectory() ) return true;
		
		// Files ending with .cpp are accepted
		// .cu-files are only accepted if the dialog uses the Nvidia GPU
		if( f.getName().endsWith(".cpp") )
			return true;
		// The check runs on every call, so the .cu files shown follow the dialog's current GPU
		// setting.
		if( dialog.useNvidiaGPU() && f.getName().endsWith(".cu") ) 
				return true;
		
		// All other files are not accepted
		return false;
	}

	@Override
	public final String getDescription() {
		// The description lists both extensions even when .cu files are currently hidden.
		return ".cu, .cpp";
	}

}
