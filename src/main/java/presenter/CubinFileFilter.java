package presenter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple filename filter to only list files with extension ".cubin".
 * The file extension can be entered with capital letters.
 * @see File
 */
final class CubinFileFilter implements FilenameFilter {
	/**
	 * The constructor.
	 */
	public CubinFileFilter(){
		super();
	}

	/**
	 * The implementation.
	 * @return true if name ends on ".cubin" (case insensitive comparison) else false.
	 */
	public final boolean accept(File dir, String name) {
		// Lower-casing makes the match case-insensitive, so "k.CUBIN" is accepted. A null name
		// throws.
		return name.toLowerCase().endsWith(".cubin");
	}

}
