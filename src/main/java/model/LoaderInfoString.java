package model;

public class LoaderInfoString {
	/**
	 * A single buffer shared by the whole process; messages accumulate until clear is called.
	 */
	private static String text="";
	
	/**
	 * Adds information string text.
	 * @param str the string to be added, a newline is appended.
	 */
	public static void addText(String str){
		// Not synchronized, so concurrent loaders can lose messages.
		text+=str+"\n";
	}
	/**
	 * Gets text, returns the String containing all concatenated messages
	 */
	public static String getText(){
		return text;
	}
	/**
	 * Resets text to an empty string.
	 */
	public static void clear(){
		text="";
	}
}
