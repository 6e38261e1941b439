package presenter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple filename filter to only list files with extension ".cpp".
 * The file extension can be entered with capital letters.
 * @see File
 */
final class CppFileFilter implements FilenameFilter {
	/**
	 * The constructor.
	 */
	public CppFileFilter(){
		super();
	}

	/**
	 * The implementation.
	 * @return true if name ends on ".cpp" (case insensitive comparison) else false.
	 */
	public final boolean accept(File dir, String name) {
		// Lower-casing makes the match case-insensitive, so "Main.CPP" is accepted. A null name
		// throws.
		return name.toLowerCase().endsWith(".cpp");
	}

}
