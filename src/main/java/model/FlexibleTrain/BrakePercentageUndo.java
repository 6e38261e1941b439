package model.FlexibleTrain;

import model.IUndo;

/**
 * Items in here are undoable double items of a {@link FlexibleTrainModelBL3}.
 *
 */
final class BrakePercentageUndo implements IUndo {

    /**
     * The train model for the change.
     */
    private FlexibleTrainModelBL3 model;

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
     * @param model        The corresponding train model.
     * @param doubleKind   Unique identifier to reference double item of
     *                     the model.
     */
    BrakePercentageUndo(FlexibleTrainModelBL3 model, int doubleKind) {

        //Get parent
        this.model = model;

        //Get old value
        switch (doubleKind) {
            // Only kind 1 (SingleValueConstantsTwo.value) is recorded. For any other kind oldValue
            // stays 0.0 and undo does nothing.
            case 1:
                // The value is read at construction, so this object must be built before the
                // percentage is changed.
                this.oldValue = model.brakePercentage;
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

            //Items of FlexibleTrainModelBL3
            case 1:
                // The value is restored through the setter, so the setter's handling of a change
                // also runs on undo.
                this.model.setBrakePercentage(this.oldValue);
                break;
            default:
                break;
        }
    }
}
