package model;

/**
 * The class provides the undo of adding a package member by removing it
 * again.
 */
final class RemoveMemberUndo implements IUndo {

    /**
     * The package owning the package member.
     */
    private Package pkg;

    /**
     * The package member.
     */
    private PackageMember member;

    /**
     * Ctor.
     * @param p The package.
     * @param m The package member to remove.
     */
    RemoveMemberUndo(final Package p, final PackageMember m) {
        pkg = p;
        member = m;
    }

    /**
     * Undo the addition by removing the member.
     */
    @Override
    public final void undo() {
        // Reverses an addition; the member object itself is kept, so undo removes that same
        // instance.
        pkg.removeMember(member);
    }
}
