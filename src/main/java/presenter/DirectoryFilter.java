/*
 * Accepts only directories, e.g. when passed to File.listFiles.
 */
package presenter;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    @Override
    public final boolean accept(final File file) {
        return file.isDirectory();
    }
}
