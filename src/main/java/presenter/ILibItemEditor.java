package presenter;

import model.Project;

/**
 * Callback interface through which a library item editor reports edited values.
 */
public interface ILibItemEditor {

    /**
     * Changes the value of a certain string
     * @param what indicates which value shall be changed
     * @param value the new value of the string
     */
	public void libItemStringChanged(LibItemStringValues what, String value);

    /**
     * Changes the value of a certain double
     * @param what indicates which value shall be changed
     * @param value the new value of the double
     */
	public void libItemDoubleValueChanged(LibItemDoubleValues what, String value);

	/**
	 * Identifies the editable string attributes exposed by a library item editor.
	 */
	public static enum LibItemStringValues {
		NAME(0);

		/**
		 * The index is accepted but not stored.
		 */
		LibItemStringValues(int index) {}
	}
	
	/**
	 * Identifies the editable numeric attributes exposed by a library item editor.
	 */
	public static enum LibItemDoubleValues {
		NOM_VALUE, ALTER_VALUE
	}
	
	/** Returns the project whose item is currently being edited. */
	public Project getProject();
}
