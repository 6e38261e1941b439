package model;

/**
 * Undoable level of a {@link TrackProfile}.
 *
 */
final class TrackProfileLevelUndo implements IUndo {

    /**
     * The track profile for the change.
     */
    private TrackProfile profile;

    /**
     * Old value of the alteration.
     */
    private TrackProfile.Levels oldLevel;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param profile               The corresponding track profile.
     */
    TrackProfileLevelUndo(TrackProfile profile) {

        //Get parent
        this.profile = profile;

        //Get old value
        this.oldLevel = profile.level;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Set value
        this.profile.setLevel(this.oldLevel);
    }
}
