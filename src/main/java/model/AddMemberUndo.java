package model;

/**
 * The class provides undo of removing a package member by adding it again.
 */
final class AddMemberUndo implements IUndo {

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
     *
     * @param p The package.
     * @param m The package member to add back.
     */
    AddMemberUndo(final Package p, final PackageMember m) {
        pkg = p;
        member = m;
    }

    /**
     * Undo the removal by adding the member.
     */
    @Override
    public final void undo() {
        // Reverses a removal by re-adding the same member instance.
        pkg.addMember(member);
    }
}
