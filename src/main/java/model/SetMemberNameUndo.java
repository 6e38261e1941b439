package model;

/**
 * The class provides undo of package member name changing.
 */
final class SetMemberNameUndo implements IUndo {

    /**
     * The member for which undo is provided.
     */
    private PackageMember member;

    /**
     * The old name of the member.
     */
    private String name;

    /**
     * Ctor.
     *
     * @param m The member for which undo is provided.
     */
    SetMemberNameUndo(final PackageMember m) {
        // The current name is captured here, so construct this before calling setName with the new
        // value.
        member = m;
        name = m.name;
    }

    /**
     * Undo name change of the member.
     */
    @Override
    public final void undo() {
        member.setName(name);
    }
}
