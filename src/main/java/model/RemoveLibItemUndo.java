package model;

/**
 * The class implements the undo of adding a project library item by
 * removing it again.
 */
final class RemoveLibItemUndo implements IUndo {

    /**
     * The package from which the library item is removed.
     */
    private Package pkg;

    /**
     * The removed library item.
     */
    private LibItem item;

    /**
     * Ctor.
     *
     * @param p The package from which to remove the project library item.
     * @param li The project library item to remove.
     */
    RemoveLibItemUndo(final Package p, final LibItem li) {
        pkg = p;
        item = li;
    }

    /**
     * Undo the addition by removing the project library item.
     */
    @Override
    public final void undo() {
        // Reverses an addition, so the item must still be in the package when undo runs.
        pkg.removeLibItem(item);
    }
}
