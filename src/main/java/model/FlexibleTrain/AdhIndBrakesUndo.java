package model.FlexibleTrain;

import model.IUndo;

/**
 * Items in here are undoable flags of a {@link FlexibleTrainModelBL3}.
 *
 */
final class AdhIndBrakesUndo implements IUndo {

    /**
     * The train model for the change.
     */
    private FlexibleTrainModelBL3 model;

    /**
     * Old value of the alteration.
     */
    private boolean oldFlag;

    /**
     * The type of item that should be altered when the action is
     * undone.
     */
    private int kind;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param model        The corresponding train model.
     * @param flagKind     Unique identifier to reference flag item of
     *                     the model.
     */
    AdhIndBrakesUndo(FlexibleTrainModelBL3 model, int flagKind) {

        //Get parent
        this.model = model;

        //Get old value
        switch (flagKind) {
            // Only kind 1 (SingleValueConstants.value) is recorded. For any other kind oldFlag
            // stays false and undo does nothing.
            case 1:
                // The value is captured here, so the undo object must be created before the flag
                // is changed.
                this.oldFlag = model.adhIndBrakes;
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

            //Items of FlexibleTrainModelBL3
            case 1:
                // The flag is restored through the setter rather than the field, so the setter's
                // handling of a change also runs on undo.
                this.model.setAdhIndBrakes(this.oldFlag);
                break;
            default:
                break;
        }
    }
}
