package presenter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple filename filter to only list files with extension ".cu".
 * The file extension can be entered with capital letters.
 * @see File
 */
final class CuFileFilter implements FilenameFilter {
	/**
	 * The constructor.
	 */
	public CuFileFilter(){
		super();
	}

	/**
	 * The implementation.
	 * @return true if name ends on ".cu" (case insensitive comparison) else false.
	 */
	public final boolean accept(File dir, String name) {
		// The name must end exactly in ".cu", so "x.cubin" and "x.cuh" are rejected and "X.CU" is
		// accepted.
		return name.toLowerCase().endsWith(".cu");
	}

}
