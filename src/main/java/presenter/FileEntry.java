package presenter;

import java.io.File;

// Pairs a file with a name; entries are ordered by name
final class FileEntry implements Comparable {
    File file;
    String name;

    FileEntry(final File f, final String n) {
        this.file = f;
        this.name = n;
    }

    /**
     * Case-sensitive comparison by name. Any object that is not a FileEntry sorts after this
     * entry.
     */
    @Override
    public final int compareTo(final Object obj) {
        if (obj instanceof FileEntry) {
            return this.name.compareTo(((FileEntry) obj).name);
        }
        return -1;
    }
}
