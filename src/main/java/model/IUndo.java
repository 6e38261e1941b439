/*
 * Declares a single no-argument undo operation with no result.
 */
package model;

public interface IUndo {
	public void undo();
}
