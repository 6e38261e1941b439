/*
 * Immutable result of an edit: a status code, a text and an undo object returned by getUndo, with
 * isNotPossible testing for OP_NOT_POSS.
 */
package model;

public final class EditReturn
{

	public final Editcodes code;
	public final String text;
	private final IUndo undo;

	public final boolean isNotPossible()
	{
		return code == Editcodes.OP_NOT_POSS;
	}

	public EditReturn( Editcodes code,
					   String text,
					   IUndo undo )
	{
		this.code = code;
		this.text = text;
		this.undo = undo;
	}

	public final IUndo getUndo()
	{
		return undo;
	}

	public static enum Editcodes
	{

		CHANGED,
		CHANGED_NO_UNDO,
		NOT_CHANGED,
		OP_NOT_POSS,
		LIB_IMPORT_OK;
	}

}
