package model;

/**
 * Items in here are undoable flags of a {@link TrackProfile}.
 *
 */
final class TrackProfileFlagUndo implements IUndo {

    /**
     * The track profile for the change.
     */
    private TrackProfile profile;

    /**
     * Old value of the flag to be altered.
     */
    private boolean flag;

    /**
     * The type of item that should be altered when the action is
     * undone.
     */
    private int kind;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param profile       The corresponding track profile.
     * @param flagKind      Unique identifier to reference flags of the
     *                      model.
     */
    TrackProfileFlagUndo(TrackProfile profile, int flagKind) {

        //Get parent
        this.profile = profile;

        //Get old value
        switch (flagKind) {
            // Only kinds 2 and 1 are recorded. For any other kind the stored flag keeps its
            // default false and undo does nothing.
            case 2:
                this.flag = profile.fixRS;
                break;
            case 1:
                this.flag = profile.loA;
                break;
            default:
                break;
        }

        //Copy kind index for easy switching
        this.kind = flagKind;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Switch on index
        switch (this.kind) {

            //Items of TrackProfile
            case 2:
                // Undo restores the old state through setters, choosing the fixed or onboard
                // variant, and the other variant for the flag stored in the constructor.
                if (this.flag) {
                    this.profile.setFixRS();
                } else {
                    this.profile.setOnboardRS();
                }
                break;
            case 1:
                if (this.flag) {
                    this.profile.setLoA();
                } else {
                    this.profile.setEoA();
                }
                break;
            default:
                break;
        }
    }
}
