package model;

/**
 * The class implements undo support for change of a package name.
 */
final class SetPackageNameUndo implements IUndo {

    /**
     * The package which is affected with undo.
     */
    private Package pkg;

    /**
     * The package name selected for undo.
     */
    private String name;

    /**
     * Ctor.
     *
     * @param p The package which name is undone.
     */
    SetPackageNameUndo(final Package p) {
        // The name is read at construction, so this undo must be created before the package is
        // renamed.
        pkg = p;
        name = pkg.packageName;
    }

    /**
     * Undo the package name change.
     */
    @Override
    public final void undo() {
        pkg.setPackageName(name);
    }
}
