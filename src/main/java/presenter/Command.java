package presenter;

import model.EditReturn;

/**
 * An undoable user edit of a project member, kept in the command history of
 * ProjectMemberPresenter for undo and redo.
 */
abstract class Command {
	// The parent presenter the command belongs to
	ProjectMemberPresenter memberPresenter;
	// Shown in the undo and redo tool tips
	String description;

	/**
	 * Subclasses that use this constructor set memberPresenter themselves.
	 */
	Command() {
	}

	Command(ProjectMemberPresenter presenter) {
		memberPresenter = presenter;
	}

	/**
	 * Performs or repeats the edit and reports the result to the caller.
	 */
	abstract EditReturn execute();

	/**
	 * Must revert what the last execute changed.
	 */
	abstract void unexecute();

	String getDescription() {
		return description;
	}
}
