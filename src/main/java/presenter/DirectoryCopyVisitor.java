/*
 * Recreates a source directory tree under a target root during a file tree walk. Each visited path
 * is mapped into the target by relativizing it against sourceRoot and resolving the result against
 * targetRoot. Directories are created in preVisitDirectory and files are handed to
 * FileCopier.copyFile. After a directory's contents are done, postVisitDirectory copies the source
 * directory's last-modified time onto the new one. Failed file visits and failed directory
 * creation are reported through TextOutput as warnings and the walk goes on, but a directory that
 * cannot be created has its subtree skipped.
 */
package presenter;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

import view.TextOutput;
import view.TextOutput.TextCategories;

final class DirectoryCopyVisitor implements FileVisitor {
    private final Path sourceRoot;
    private final Path targetRoot;
    private final boolean preserveAttributes;
    
    DirectoryCopyVisitor(final Path sourceRoot, final Path targetRoot, final boolean preserveAttributes) {
        this.sourceRoot = sourceRoot;
        this.targetRoot = targetRoot;
        this.preserveAttributes = true;
    }
    
    private FileVisitResult copyPath(final Path file, BasicFileAttributes attrs) {
        final CopyOption[] options =
            (this.preserveAttributes) ? new CopyOption[] {StandardCopyOption.COPY_ATTRIBUTES} :
                                        new CopyOption[] {};
        // Maps the source path into the target tree: with sourceRoot /a, targetRoot /b and dir
        // /a/x/y, relativize gives x/y and resolve gives /b/x/y; the root itself relativizes to an
        // empty path and so maps to /b.
        final Path newDir = this.targetRoot.resolve(this.sourceRoot.relativize(file));
        try {
            // Files.copy on a directory creates an empty directory at the target; its entries
            // arrive through later visits.
            Files.copy(file, newDir, options);
        } catch (final FileAlreadyExistsException fae) {
            // don't care... This is a warning we can disregard
        } catch (final IOException ex) {
            TextOutput.addText("Unable to create directory '" + newDir.toString() + "'.", TextOutput.TextCategories.Warning);
            // Skipping the subtree keeps the walk from copying children into a directory that does
            // not exist.
            return FileVisitResult.SKIP_SUBTREE;
        }
        return FileVisitResult.CONTINUE;
    }
    
    private FileVisitResult restoreTimestamp(final Path dir,
                                                       final IOException exception) {
        if (exception == null && preserveAttributes) {
            final Path newDir = this.targetRoot.resolve(this.sourceRoot.relativize(dir));
            try {
                // Runs after all children have been written, since writing them changes the new
                // directory's modification time.
                Files.setLastModifiedTime(newDir, Files.getLastModifiedTime(dir));
            } catch (final IOException ex) { // Don't care
            }
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final FileVisitResult postVisitDirectory(final Object dir, final IOException exception) {
        return restoreTimestamp((Path) dir, exception);
    }

    @Override
    public final FileVisitResult visitFileFailed(final Object file, final IOException exception) {
        TextOutput.addText("Warning: Could not copy file '" + ((Path) file).getFileName() + "'.",
                               TextOutput.TextCategories.Warning);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final FileVisitResult visitFile(final Object file, final BasicFileAttributes attrs) {
        final Path sourceFile = (Path) file;
        final Path target = this.targetRoot.resolve(this.sourceRoot.relativize(sourceFile));
        FileCopier.copyFile(sourceFile, target, this.preserveAttributes);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final FileVisitResult preVisitDirectory(final Object dir, final BasicFileAttributes attrs) {
        return copyPath((Path) dir, attrs);
    }
}
