package model;

/**
 * The class provides undo support for changing the name of project library
 * item.
 */
final class SetLibItemNameUndo implements IUndo {

    /**
     * The package for which the undo is implemented.
     */
    private Package pkg;

    /**
     * The item for which name change is undone.
     */
    private LibItem item;

    /**
     * The old name of the item.
     */
    private String name;

    /**
     * Ctor.
     *
     * @param pack The package
     * @param member The project library item for which undo is provided.
     * @param oldName The old name of the item
     */
    SetLibItemNameUndo(final Package pack, final LibItem member,
            final String oldName) {
        // The old name is passed in by the caller rather than read from the item, so it must be
        // taken before the rename.
        pkg = pack;
        item = member;
        name = oldName;
    }

    /**
     * Undo change of item name.
     */
    @Override
    public final void undo() {
        // Restores through the package rather than the item, so any package-level handling of the
        // name change runs again.
        pkg.setLibItemName(item, name);
    }
}
