package model;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Provides the capability to notify ChangeListeners and ValueChangeListeners.
 *<p>
 * Keeps a boolean information, whether class content changed or not:
 *<ul>
 * <li> informs registered ChangeListeners when the content becomes changed
 * <li> and provides setChanged() and clearChanged() functions
 * <li> and has a isChanged() function
 *</ul>
 *
 * Additionally it is able to declare its calculated values as valid or invalid.
 * ValueChangeListeners are informed, when the value status is changed from valid to invalid.
 * <ul>
 * <li> has a boolean valuesValid variable, which signals if the variables are defined
 * <li> when declareValuesValid() is called valuesValid will be set 
 * <li> declareValuesInvalid clears the valuesValid variable and informs all
 *      registered ValueChangeListeners.
 *</ul>
 */

public class Notifier implements IValueChanger {
  
  /**
   * Indicator, if the class content has been changed.
   */
  private boolean changed;
  
  /**
   * Raw list of ChangeListener; anything else placed in it fails the cast in setChanged.
   */
  private final ArrayList listeners = new ArrayList();


  // value change signalling depending variables
  /**
   * Indicator if values are valid values of kept internal variables.
   */
  private boolean valuesValid = false;

  /**
   * List of ValueChange listeners for defined or undefined values.
   */
  private final ArrayList valueChangeListeners = new ArrayList();

  /**
   *  set the class instance as changed
   */
  public void setChanged() {
    // Listeners are told only on the change from unchanged to changed; further calls stay silent
    // until clearChanged.
    if (!changed) {
      changed = true;
      Notifier x = this;
      // Goes from the end so that a listener may remove itself during notification without
      // skipping the next one.
      for (int i = listeners.size()-1; i >= 0; --i) {
        ((ChangeListener) x.listeners.get(i)).stateChanged(new ChangeEvent(x));
      }
    }
  }
  /**
   *  reset the object as to be unchanged
   */
  public void clearChanged() {
    // Informs no listener, and the next setChanged notifies again.
    changed = false;
  }

  /**
   * 
   * @return the current changed state
   */
  public final boolean isChanged() {
    return changed;
  }
  /**
   * add a ChangeListener to the object.
   * @param o the ChangeListener to add
   */
  public final void addChangeListener(ChangeListener o) {
    // Adding the same listener again is ignored, so each is called once.
    if (! listeners.contains(o)) {
      listeners.add(o);
    }
  }
  
  /**
   * remove a ChangeListener from the object.
   * @param o the ChangeListener to remove
   */
  public final void removeChangeListener(ChangeListener o) {
    listeners.remove(o);
  }
  
  /**
   * The class instance now has defined values.
   *
   */
  public void declareValuesValid() {
    // Informs no listener; only the change to invalid is signalled.
    valuesValid = true;
  }

  /**
   * The class instance has now undefined values.
   * Inform all registered ValueChangeListeners, when values where valid before.
   * @return true when value valid before, false otherwise
   */
  public boolean declareValuesInvalid() {
    // Listeners are informed once per change from valid to invalid; repeat calls return false and
    // stay silent.
    if (valuesValid) {
      valuesValid = false;
      informValueChangeListeners();
      return true;
    }
    return false;
  }


  /**
   * The class instance has defined values.
   * This status must be explicitly cleared
   * via a call to declareValuesInvalid()
   * 
   * @return true, when variables are valid variables
   */
  public boolean isValuesValid() {return valuesValid;}

  /**
   * Add a value change listener.
   * @param l ValueChangeListener to add
   */
  @Override
  public final void addValueChangeListener(IValueChangeListener l) {
    if (! valueChangeListeners.contains(l)) {
      valueChangeListeners.add(l);
    }
  }
  
  /**
   * Remove a ValueChangeListener.
   * @param l ValueChangeListener to remove
   */
  @Override
  public final void removeValueChangeListener(IValueChangeListener l) {
    valueChangeListeners.remove(l);
  }



  /**
   * send all value change listener signals, that value has changed.
   */
  protected void informValueChangeListeners() {
    // Runs backward so a listener can remove itself from within valueChanged.
    for (int i = valueChangeListeners.size()-1; i >= 0; --i) {
      ((IValueChangeListener) valueChangeListeners.get(i)).valueChanged(this);
    }
  }
}
