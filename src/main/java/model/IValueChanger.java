/*
 * Lets value-change listeners register with or leave a value source.
 */
package model;

public interface IValueChanger {
	public void addValueChangeListener(IValueChangeListener l);

	public void removeValueChangeListener(IValueChangeListener l);

}
