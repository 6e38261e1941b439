package model.FixTrainComb;

import java.util.ArrayList;

import model.IUndo;

/**
 * The class provide undo of the operation destinguishing states.
 */
final class DestinguishedStatesUndo implements IUndo {

    /**
     * The failure model for which the action is done.
     */
    private BrakeFailureModel model;

    /**
     * The number of elements per train before the operation.
     */
    private int count;

    /**
     * The destinguished states used before the operation.
     */
    private ArrayList states;

    /**
     * Ctor.
     *
     * @param m The failure model for which the action is done.
     */
    DestinguishedStatesUndo(final BrakeFailureModel m) {
        model = m;
        count = model.nEl_train;
        // A copy of the list is taken, so later changes to the model list leave the saved states
        // intact.
        states = new ArrayList(model.destinguishedStates);
    }

    /**
     * Undo the changes made by the configure operation.
     */
    @Override
    public final void undo() {
        model.setNperTrain(count);
        // The saved list object becomes the model's list; undoing twice shares it.
        model.destinguishedStates = states;
    }

}
