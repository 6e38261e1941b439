package model;

/**
 * Items in here are undoable double items of a {@link TrackProfile}.
 *
 */
final class TrackProfileDoubleUndo implements IUndo {

    /**
     * The track profile for the change.
     */
    private TrackProfile profile;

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
     * @param doubleKind    Unique identifier to reference double item of
     *                      the model.
     */
    TrackProfileDoubleUndo(TrackProfile profile, int doubleKind) {

        //Get parent
        this.profile = profile;

        //Get old value
        switch (doubleKind) {
            // Case numbers match those in undo, though they are not listed in the same order. An
            // unknown kind stores 0 and does nothing on undo.
            case 1:
                this.oldValue = profile.eoaLoaLoc;
                break;
            case 4:
                this.oldValue = profile.vtgt;
                break;
            case 5:
                this.oldValue = profile.vRS;
                break;
            case 2:
                this.oldValue = profile.svL;
                break;
            case 3:
                this.oldValue = profile.vMRSPn;
                break;
            case 6:
                this.oldValue = profile.inhRegBrakeLoc;
                break;
            case 7:
                this.oldValue = profile.inhMgBrakeLoc;
                break;
            case 8:
                this.oldValue = profile.inhEddyCurrentBrakeLoc;
                break;
            default:
                break;
        }

        //Copy kind index for easy switching
        this.kind = doubleKind;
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
                // Restoring goes through the setters, so the old value is written back with the
                // same side effects as an ordinary edit.
                this.profile.setEoALoALoc(this.oldValue);
                break;
            case 4:
                this.profile.setVtgt(this.oldValue);
                break;
            case 5:
                this.profile.setVRS(this.oldValue);
                break;
            case 3:
                this.profile.setVMRSPn(this.oldValue);
                break;
            case 2:
                this.profile.setSvL(this.oldValue);
                break;
            case 6:
                this.profile.setInhRegBrakeLoc(this.oldValue);
                break;
            case 7:
                this.profile.setInhMgBrakeLoc(this.oldValue);
                break;
            case 8:
                this.profile.setInhEddyCurrentBrakeLoc(this.oldValue);
                break;
            default:
                break;
        }
    }
}
