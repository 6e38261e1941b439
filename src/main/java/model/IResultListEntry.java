package model;

/**
 * One line of a result list.
 */
public interface IResultListEntry {
    /**
     * duplicates this object, that is all fields
     * @return a new objects with same content (no deep copy)
     */
	public IResultListEntry duplicate();
	/**
	 * hands out a string array representing the values of this line 
	 */
	public String[] getStringArray();
	/**
	 * Returns the line's values joined with the given separator.
	 */
	public String getSeparatedString(String separator);
    
}
