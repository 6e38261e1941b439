package model;

/**
 * The class implements project level undo for removing a package from the
 * project packages by adding it again.
 */
final class AddPackageUndo implements IUndo {

    /**
     * The project for which undo is implemented.
     */
    private Project project;

    /**
     * The changed package.
     */
    private Package pkg;

    /**
     * Ctor.
     *
     * @param p The project affected by the change.
     * @param pack The package to add back.
     */
    AddPackageUndo(final Project p, final Package pack) {
        project = p;
        pkg = pack;
    }

    /**
     * Undo the removal by adding the package.
     */
    @Override
    public final void undo() {
        // Reverses a removal by re-adding the same package instance to the project.
        project.addPackage(pkg);
    }
}
