/*
 * Copies files and whole directory trees. Both copy routines report failures as warnings on the
 * text output instead of throwing.
 */
package presenter;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import view.TextOutput;
import view.TextOutput.TextCategories;

final class FileCopier {

    /*
     * Copy folder content from src to dest
     */
    public static boolean copyDirectory(Path src, Path dest, boolean override) {

        // Both the source and the destination must already be existing directories; otherwise
        // nothing is copied and the result is false.
        boolean ok = Files.isDirectory(src);
        if (!ok)
            return false;
        ok = Files.isDirectory(dest);
        if (!ok)
            return false;

        // Walk the tree
        DirectoryCopyVisitor visitor = new DirectoryCopyVisitor(src, dest, true);
        try {
            // The visitor performs the per-entry copying while the tree is walked from src.
            Files.walkFileTree(src, visitor);
        }
        catch (IOException e) {
            // A failure ends the walk partway, so files copied before the error remain in the
            // destination.
            TextOutput.addText("Warning: Could not copy directory completely.", TextCategories.Warning);
            return false;
        }

        return true;
    }

    static void copyFile(Path src, Path dest, boolean override) {
        // With override, the file attributes are copied along with the content; without it, the
        // default copy options apply.
        CopyOption[] options = override ?
                // keep the file attributes
                new CopyOption[] { StandardCopyOption.COPY_ATTRIBUTES } :
                // default copy options
                new CopyOption[0];

        // if the file does not exist already in the destination
        if (Files.notExists(dest)) {
            // The copy happens only when the destination does not exist, so an existing target
            // file is never replaced, even with override set.
            try {
                Files.copy(src, dest, options);
            }
            catch (IOException e) {
                TextOutput.addText("Warning: Could not copy file'" + src.getFileName() + "'.", TextCategories.Warning);
            }
        }
    }

}
