package view;

/**
 * Part of the public API of the View layer. 
 * 
 * Classes implementing this interface receive progress texts.
 * 
 */
public interface IProgressText {

	/**
	 * Passes progress texts to display them to the user.
	 * 
	 * @param text Progress text to be displayed.
	 */
	void setProgressText(String text);

}
