package model;

/**
 * Undoable steps in a brake model of a {@link FixTrainModel}.
 *
 */
final class AddBrakeModelUndo implements IUndo {

    /**
     * The train model for the change.
     */
    private FixTrainModel trainModel;

    /**
     * The brake model to keep stored until removal or undo.
     */
    private FixBrakeModelBL3 brakeModel;

    /**
     * The default constructor with parent and brake model.
     *
     * @param trainModel    The corresponding train model.
     * @param brakeModel    The brake model to add on undo.
     */
    AddBrakeModelUndo(FixTrainModel trainModel, FixBrakeModelBL3 brakeModel) {

        //Transfer parent
        this.trainModel = trainModel;

        //Store the brake model
        this.brakeModel = brakeModel;
    }

    /**
     * Performs the operation that should be undone.
     */
    @Override
    public final void undo() {

        //Append the brake model
        this.trainModel.addBrakeModel(this.brakeModel);
    }
}
