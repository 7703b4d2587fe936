/*
 * Base class that gives subclasses bound-property support by delegating to one
 * PropertyChangeSupport, either created here with this object as event source or supplied by the
 * caller. The public add and remove methods ignore null listeners and fall back to the unnamed
 * variants when the property name is null. removeAllPropertyChangeListener unhooks every
 * registered listener, both general and per-property, and containsPropertyChangeListener checks
 * one property's listeners.
 */
package com.siemens.simaris.core.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;

public abstract class PropertyChangeNotifierImpl {

  /**
   * Subclasses fire events through this field directly; it is assigned once in a constructor and
   * never changed.
   */
  protected final PropertyChangeSupport mPropertyChangeSupport;

  protected PropertyChangeNotifierImpl() {
    mPropertyChangeSupport = new PropertyChangeSupport(this);
  }

  /**
   * A supplied support object keeps the source it was built with, so events fired through it carry
   * that source rather than this instance.
   */
  protected PropertyChangeNotifierImpl(
      final PropertyChangeSupport pPropertyChangeSupport) {
    if (pPropertyChangeSupport == null) {
      throw new IllegalArgumentException(
          "Property change support must not be null!");
    }

    mPropertyChangeSupport = pPropertyChangeSupport;
  }

  /**
   * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
   */
  public void addPropertyChangeListener(
      final PropertyChangeListener pListener) {
    if (pListener != null) {
      mPropertyChangeSupport.addPropertyChangeListener(pListener);
    }
  }

  /**
   * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
   */
  public void addPropertyChangeListener(
      final String pPropertyName,
      final PropertyChangeListener pListener) {
    // A null name registers the listener for all properties instead of for a property named null;
    // removal below follows the same rule.
    if (pListener != null) {
      if (pPropertyName != null) {
        mPropertyChangeSupport.addPropertyChangeListener(pPropertyName, pListener);
      } else {
        mPropertyChangeSupport.addPropertyChangeListener(pListener);
      }
    }
  }

  /**
   * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
   */
  public void removePropertyChangeListener(
      final PropertyChangeListener pListener) {
    if (pListener != null) {
      mPropertyChangeSupport.removePropertyChangeListener(pListener);
    }
  }

  /**
   * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
   */
  public void removePropertyChangeListener(
      final String pPropertyName,
      final PropertyChangeListener pListener) {
    if (pListener != null) {
      if (pPropertyName != null) {
        mPropertyChangeSupport.removePropertyChangeListener(pPropertyName, pListener);
      } else {
        mPropertyChangeSupport.removePropertyChangeListener(pListener);
      }
    }
  }

  public void removeAllPropertyChangeListener() {
    // getPropertyChangeListeners returns a new array, so removing listeners inside the loop does
    // not disturb the iteration.
    final PropertyChangeListener[] listeners =
        mPropertyChangeSupport.getPropertyChangeListeners();
    for (int i = 0; i < listeners.length; ++i) {
      final PropertyChangeListener listener = listeners[i];
      // Per-property listeners come back wrapped in PropertyChangeListenerProxy; those are removed
      // under their property name, the others through the general remove.
      if (listener instanceof PropertyChangeListenerProxy) {
        final PropertyChangeListenerProxy proxy =
            (PropertyChangeListenerProxy) listener;
        removePropertyChangeListener(
            proxy.getPropertyName(), listener);
      } else {
        removePropertyChangeListener(listener);
      }
    }
  }

  /**
   * Looks only at listeners registered for exactly this property name and compares by identity, so
   * a listener added without a name, or an equal but distinct instance, gives false.
   */
  public boolean containsPropertyChangeListener(
      final String pPropertyName,
      final PropertyChangeListener pListener) {
    if (pPropertyName == null || pListener == null) {
      return false;
    }

    final PropertyChangeListener[] listeners =
        mPropertyChangeSupport.getPropertyChangeListeners(pPropertyName);
    if (listeners == null || listeners.length == 0) {
      return false;
    }

    for (final PropertyChangeListener l : listeners) {
      if (l == pListener) {
        return true;
      }
    }
    return false;
  }

  public PropertyChangeSupport getPropertyChangeSupport() {
    return mPropertyChangeSupport;
  }

}
