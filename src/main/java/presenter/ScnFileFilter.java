package presenter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only file names ending in "scn".
 * 
 */
final class ScnFileFilter implements FilenameFilter {
	/**
	 * The check ignores case and does not require a dot, so "xscn" also passes.
	 */
	@Override
	public final boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith("scn");
	}
}
