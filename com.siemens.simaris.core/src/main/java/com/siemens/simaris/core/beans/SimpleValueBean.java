package com.siemens.simaris.core.beans;

/**
 * Observable holder for one value of type T, published as property "value".
 */
public final class SimpleValueBean<T>
    extends PropertyChangeNotifierImpl
    implements PropertyChangeNotifier {
  
  public static final String PROP__VALUE = "value";
  
  private T mValue;

  public SimpleValueBean() {
    super();
  }

  public SimpleValueBean(final T pValue) {
    super();
    mValue = pValue;
  }

  public T getValue() {
    return mValue;
  }

  /**
   * Setting the property <tt>value</tt> to <tt>pValue</tt>.
   * If the new value is different to the old value a property
   * change event is fired.
   * 
   * @param pValue
   */
  public void setValue(final T pValue) {
    // No event fires when old and new are non-null and equal; setting null over null still fires.
    final T oldValue = mValue;
    mValue = pValue;
    mPropertyChangeSupport.firePropertyChange(
        PROP__VALUE, oldValue, pValue);
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return getClass().getName() + "[value=" + mValue + "]";
  }

}
