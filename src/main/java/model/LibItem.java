/*
 * Named items bound to one library, each notifying its registered value-change listeners, with
 * informRemove sending the same notification.
 */
package model;

import java.util.ArrayList;

/**
 * a LibItem represents an named, editable reusable part of a library
 * 
 *
 */
public abstract class LibItem implements IValueChanger {
	public final Library library;
	public String name;
	// listeners:
	private final ArrayList listeners = new ArrayList();

	public static String getClassName() {
		return null;
	}

	public static String getItemFieldName(int colIdx) {
		return null;
	}

	public static String[] getItemFieldsNames() {
		return null;
	}

	public LibItem(Library library) {
		this.library = library;
	}

	public Library getLibrary() {
		return library;
	}

	public String getName() {
		return name;
	}

	public abstract LibItem duplicate();

	public abstract LibItem duplicate(Library newLib);

	public abstract Object getItemFieldsContent(int colIdx);

	public void informRemove() {
		informValueChangeListeners();
	}

	/**
	 * Iterating backwards means a listener that removes itself during its callback does not cause
	 * another listener to be skipped.
	 */
	protected void informValueChangeListeners() {
		// inform in reverse order:
		for (int i = listeners.size()-1; i>=0; i--)
			((IValueChangeListener) listeners.get(i)).valueChanged(this);
	}

	@Override
	public void addValueChangeListener(IValueChangeListener l) {
		// Duplicates are ignored, so a listener is notified at most once per change.
		if (!listeners.contains(l))
			listeners.add(l);
	}

	@Override
	public void removeValueChangeListener(IValueChangeListener l) {
		listeners.remove(l);
	}

}
