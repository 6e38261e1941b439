/*
 * Undo record for a brake-component move: the constructor stores the reversed direction, so undo
 * asks the model's moveBrakeComponent to move the same component the other way.
 */
package model.FixTrainMC;

import model.IUndo;

import presenter.FixTrainMCPresenter.Directions;

final class MoveBrakeComponentUndo implements IUndo {
    private TreeComponent component;

    private Directions direction;

    private FixTrainModelMC model;

    MoveBrakeComponentUndo(FixTrainModelMC model, TreeComponent component, Directions direction) {
        this.model = model;
        this.component = component;
        // undoing moves the component back in the opposite direction
        if (direction == Directions.RIGHT) {
            this.direction = Directions.LEFT;
        } else {
            // Every value other than RIGHT, LEFT or null alike, maps to RIGHT.
            this.direction = Directions.RIGHT;
        }
    }

    @Override
    public void undo() {
        model.moveBrakeComponent(component, direction);
    }
}
