package presenter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for displaying only gcc.exe in a Jfilechooser.
 * 
 *
 */
final class GccExeFileFilter extends FileFilter {
	
	// Attributes
	private StartMonteCarloSimDialog dialog;
	
	// Constructor
	GccExeFileFilter(StartMonteCarloSimDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	// Methods
	@Override
	public final boolean accept(File f) {
		// Only show folders and files called gcc.exe or gcc:
		if( f.isDirectory() ) return true;
		// Matching is exact and case-sensitive, so a file named GCC.EXE is hidden.
		return f.getName().equals("gcc.exe") || f.getName().equals("gcc");
	}

	@Override
	public final String getDescription() {
		return ".exe";
	}

}
