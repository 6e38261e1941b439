/*
 * Accepts names ending in .lib, ignoring case, so X.LIB also passes.
 */
package presenter;

import java.io.File;
import java.io.FilenameFilter;

final class LibFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(final File dir, final String name) {
        return name.toLowerCase().endsWith(".lib");
    }
}
