/*
 * Undo record that asks a parent tree component to move one of its controlled components; the
 * direction is stored as given, not reversed, so the creator must pass the direction that undoes
 * the move.
 */
package model.FixTrainMC;

import model.IUndo;

import presenter.FixTrainMCPresenter.Directions;

final class MoveTreeComponentUndo implements IUndo {
    private TreeComponent component;
    private Directions direction;
    private TreeComponent parent;

    MoveTreeComponentUndo(TreeComponent parent, TreeComponent component, Directions direction) {
        this.parent = parent;
        this.component = component;
        this.direction = direction;
    }

    @Override
    public void undo() {
        parent.moveControlled(component, direction);
    }
}
