package model;

/**
 * Undoable MA type of a {@link TrackProfile}.
 *
 */
final class TrackProfileMAtypeUndo implements IUndo {

    /**
     * The track profile for the change.
     */
    private TrackProfile profile;

    /**
     * Old value of the alteration.
     */
    private TrackProfile.MAtypes oldType;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param profile               The corresponding track profile.
     */
    TrackProfileMAtypeUndo(TrackProfile profile) {

        //Get parent
        this.profile = profile;

        //Get old value
        this.oldType = profile.maType;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Set value
        this.profile.setMAtype(this.oldType);
    }
}
