package model;

/**
 * The class implements undo of removing a library item from a package by
 * adding it again.
 */
final class AddLibItemUndo implements IUndo {

    /**
     * The package to which the library item is added back.
     */
    private Package pkg;

    /**
     * The item added.
     */
    private LibItem item;

    /**
     * Ctor.
     *
     * @param p The package affected by the undo.
     * @param li The project library item to add back.
     */
    AddLibItemUndo(final Package p, final LibItem li) {
        pkg = p;
        item = li;
    }

    /**
     * Reverse the removal by adding the library item.
     */
    @Override
    public final void undo() {
        // Reverses a removal by re-adding the same item instance that was removed.
        pkg.addLibItem(item);
    }
}
