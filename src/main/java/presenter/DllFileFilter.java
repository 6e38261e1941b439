package presenter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple filename filter to only list files with extension ".dll" or ".so".
 * The file extension can be entered with capital letters.
 * @see File
 */
final class DllFileFilter implements FilenameFilter {
	/**
	 * The constructor.
	 */
	public DllFileFilter(){
		super();
	}

	/**
	 * The implementation.
	 * @return true if name ends on ".dll" or ".so" (case insensitive comparison) else false.
	 */
	public final boolean accept(File dir, String name) {
		// Lower-casing makes the match case-insensitive, so "lib.DLL" is accepted. A null name
		// throws.
		return name.toLowerCase().endsWith(".dll") || name.toLowerCase().endsWith(".so");
	}

}
