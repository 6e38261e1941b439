package model;

/**
 * Items in here are undoable array items, plus the array-kind, of a
 * {@link TrackProfile}.
 *
 */
final class TrackProfileArrayUndo implements IUndo {

    /**
     * The track profile for the change.
     */
    private TrackProfile profile;

    /**
     * The index of the changed value in its array.
     */
    private int index;

    /**
     * Old value of the alteration.
     */
    private double oldValue;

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
     * @param arrayKind     Unique identifier to reference array of the
     *                      model.
     * @param index         The index of the value in said array.
     */
    TrackProfileArrayUndo(TrackProfile profile, int arrayKind, int index) {

        //Get parent
        this.profile = profile;

        //Get old value
        switch (arrayKind) {
            // Every case reads the array at the index, so an index out of range throws in the
            // constructor. The index is stored only for known kinds, and an unknown kind makes
            // undo do nothing.
            case 1:
                this.oldValue = profile.redAdhLocations[index];
                this.index = index;
                break;
            case 2:
                this.oldValue = profile.redAdhLengths[index];
                this.index = index;
                break;
            case 3:
                this.oldValue = profile.gradLocations[index];
                this.index = index;
                break;
            case 4:
                this.oldValue = profile.gradients[index];
                this.index = index;
                break;
            case 5:
                this.oldValue = profile.bgLocations[index];
                this.index = index;
                break;
            case 6:
                this.oldValue = profile.bgAccuracies[index];
                this.index = index;
                break;
            default:
                break;
        }

        //Copy kind index for easy switching
        this.kind = arrayKind;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Switch on index
        switch (this.kind) {

            //Items of TrackProfile
            case 1:
                // Undo writes through setters rather than into the arrays, so whatever the setters
                // do on a change also happens on undo.
                this.profile.setRedAdhLoc(index, oldValue);
                break;
            case 2:
                this.profile.setRedAdhLength(index, oldValue);
                break;
            case 3:
                this.profile.setGradLoc(index, oldValue);
                break;
            case 4:
                this.profile.setGradient(index, oldValue);
                break;
            case 5:
                this.profile.setBGLoc(index, oldValue);
                break;
            case 6:
                this.profile.setBGAcc(index, oldValue);
                break;
            default:
                break;
        }
    }
}
