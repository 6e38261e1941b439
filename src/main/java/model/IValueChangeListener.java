package model;

/**
 * Receives change notices from an IValueChanger.
 */
public interface IValueChangeListener {
	/**
	 * Called to inform the listener that one of its observed values from the
	 * source has changed.
	 * 
	 * @param src
	 *            the source this listener is registered as listener at.
	 */
	public void valueChanged(IValueChanger src);
}
