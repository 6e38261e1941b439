package model;

/**
 * Items in here are undoable brake-position fields of a
 * {@link TrainModel}.
 *
 */
final class TrainModelBrakePositionUndo implements IUndo {

    /**
     * The train model for the change.
     */
    private TrainModel model;

    /**
     * Old value of the alteration.
     */
    private TrainModel.BrakePositions oldPosition;

    /**
     * Default constructor with some necessary expectations for behavior
     * executed upon undo.
     *
     * @param model The corresponding train model.
     */
    TrainModelBrakePositionUndo(TrainModel model) {

        //Get parent
        this.model = model;

        //Get old value
        this.oldPosition = model.brakePosition;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Set value
        this.model.setBrakePosition(this.oldPosition);
    }
}
