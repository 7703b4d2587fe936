package com.siemens.simaris.core.rules;

import com.siemens.simaris.core.beans.PropertyChangeNotifierImpl;
import com.siemens.simaris.core.validation.ValidationResult;

import java.text.MessageFormat;

/**
 * The {@link Value} object is used to store information about a value
 * which is stored in a {@link ValueStore}.<br/>
 * <br/>
 * It holds the descriptor of the value and the value itself. A 
 * {@link Value} has always a value but the value can be {@code null}.
 *
 * 
 *
 */
public final class Value extends PropertyChangeNotifierImpl {
  
  public static final String PROP_VALUE = "value";
  
  public static final String PROP_VALIDATION_RESULT = "validationResult";
 
  private final ValueStore mValueStore;
  
  private final ValueDesc mValueDesc;
  
  private Object mValue;
  
  /** The last validation result. Can be {@code null}. */
  private ValidationResult mValidationResult;

  /* ****************************************************************
   *  Constructor
   * ****************************************************************/
  
  /**
   * Instantiate value for an object within the given {@link ValueStore}.
   * The value store will not be informed about a created {@code Value}.
   * 
   * @param pValueStore The owner of this instance. Must not be {@code null}.
   * @param pValueDesc Value descriptor. Must not be {@code null}.
   */
  protected Value(final ValueStore pValueStore,
                  final ValueDesc pValueDesc) {
    if(pValueStore == null) {
      throw new IllegalArgumentException("Value store must not be null!");
    }
    if(pValueDesc == null) {
      throw new IllegalArgumentException("Value descriptor must not be null!");
    }
    mValueStore = pValueStore;
    mValueDesc = pValueDesc;
  }
  
  /* ****************************************************************
   *  Methods
   * ****************************************************************/

  /**
   * Returns the owner of this instance.
   * 
   * @return The value store the instance has been created for.
   */
  public ValueStore getValueStore() { return mValueStore; }
  
  /**
   * Get the value descriptor which describes the value.
   * 
   * @return The value descriptor object. Never {@code null}.
   */
  public ValueDesc getValueDesc() { return mValueDesc; }
  
  /**
   * Returns the value as stored in this instance.
   *
   * @return The value or {@code null} if not yet calculated.
   */
  public Object getValue() { return mValue; }
  
  /**
   * Sets the value for this {@link Value}. Fires a property change for
   * {@link #PROP_VALUE} if the value changed.
   * 
   * <b>Note:</b> <i>Only values of the value class can be set.</i></br>
   * 
   * @param pValue The value to set for this value. Can be {@code null}.
   *               If both the current value and {@code pValue} are
   *               {@code null} nothing happens.
   *  
   * @throws IllegalArgumentException If {@code pValue} is not an instance
   *                                  of the value class.
   * 
   * @see ValueDesc#getValueClass().
   */
  public void setValue(final Object pValue) {
    // Both null: nothing to do and no event fires.
    if(mValue == null && pValue == null) return;
    final Class<? extends Object> valueClass = mValueDesc.getValueClass();
    // Null is accepted for any value class. Otherwise the value must be an instance of it, and
    // subclasses are included.
    if(pValue == null || valueClass.isInstance(pValue)) {
      // The old value is kept so listeners receive both old and new.
      final Object t = mValue;
      mValue = pValue;
      // A change from null always fires. Otherwise the array-aware equals below decides, so a new
      // array with equal elements fires nothing here.
      if(t == null || !equals(t, pValue)) {
        mPropertyChangeSupport.firePropertyChange(PROP_VALUE, t, pValue);
      }
    }
    else {
      // Example message: "Value (rating) is not assignable (java.lang.String)!".
      final Object[] args = {mValueDesc.getValueName(), pValue.getClass().getName(), valueClass.getName()};
        throw new IllegalArgumentException(MessageFormat.format("Value ({0}) "
                                + "is not assignable ({1})!", args));
    }
  }
  
  /**
   * Returns the current {@link ValidationResult}.
   * 
   * @return The {@link ValidationResult}. A returned value
   *         is always the last set value.
   */
  public ValidationResult getValidationResult() { return mValidationResult; }
  
  /** 
   * Sets the {@link ValidationResult} for this instance.
   * 
   * @param pValidationResult The current {@link ValidationResult}.
   *                          Can be {@code null}.
   */
  public void setValidationResult(final ValidationResult pValidationResult) {
    // Unlike setValue there is no equality check here; every call except null-to-null is passed on
    // to the change support.
    if(mValidationResult == null && pValidationResult == null) return;
    final ValidationResult t = mValidationResult;
    mValidationResult = pValidationResult;
    mPropertyChangeSupport.firePropertyChange(PROP_VALIDATION_RESULT,
                                              t, pValidationResult);
  }
  
  /**
   * Check if {@code pNewValue} is equal to {@code pObj}. Arrays of the same
   * class are compared element by element.
   *
   * @param pObj {@link Object} to compare.
   * @param pNewValue {@link Object} to compare.
   * 
   * @return Returns {@code true} if {@code pObj == pNewValue}
   *         or {@code pObj != null && pObj.equals(pNewValue)}
   *         or both are arrays with equal elements.
   */
  public boolean equals(final Object pObj, final Object pNewValue) {
    // Identity or equals is tried first; the array path only runs when this fails and both are
    // non-null.
    boolean isEqual = pObj == pNewValue || pObj != null && pObj.equals(pNewValue);
    if (!isEqual && pObj != null && pNewValue != null) {
      // Different runtime classes are never equal, e.g. an Object[] and a String[] with the same
      // elements.
      isEqual = pObj.getClass() == pNewValue.getClass();
      if (isEqual) {
        // Primitive arrays such as int[] are not Object[], so they fall to equals, which for
        // arrays is identity. Elements are compared one level deep, so nested arrays also compare
        // by identity. Example: {"a", null} and {"a", null} are equal.
        if(Object[].class.isInstance(pObj)) {
          final Object[] oldObjectArray = Object[].class.cast(pObj);
          final Object[] objectArray = Object[].class.cast(pNewValue);
          isEqual = oldObjectArray.length == objectArray.length;
          if(isEqual) {
            for(int i = 0; i < oldObjectArray.length; ++i) {
              isEqual = oldObjectArray[i] == objectArray[i]
                        || (oldObjectArray[i] != null
                             && oldObjectArray[i].equals(objectArray[i]));
              if(!isEqual) {
                break;
              }
           }
          }
        }
        else {
          isEqual = pObj.equals(pNewValue);
        }
      }
    }
    return isEqual;
  }
  
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(getClass().getSimpleName());
    sb.append('[');
    sb.append("valueDesc=").append(getValueDesc());
    sb.append(", value=").append(getValue());
    sb.append(']');
    return sb.toString();
  }
}
