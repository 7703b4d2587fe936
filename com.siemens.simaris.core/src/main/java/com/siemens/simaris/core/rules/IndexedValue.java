package com.siemens.simaris.core.rules;

import java.util.Objects;

/**
 * {@link IndexedValue} contains a data value and an array index for it. An
 * indexed value can be used to store value depending on an index and to
 * return exact the indexed value instance.
 * 
 * 
 *
 * 
 * @param <T> The type of the content of this class.
 */
public class IndexedValue<T> {

  /** The index for this indexed value. */
  private final int mIndex;
  
  /** The value of this indexed value. */
  private final T mValue;
  
  /**
   * Instantiates an indexed value with a given object and an index.
   * 
   * @param pIndex The index which is bound to the instance.
   * @param pValue The value which this instance contains.
   */
  public IndexedValue(final int pIndex, final T pValue) {
    mIndex = pIndex;
    mValue = pValue;
  }
  
  /**
   * Returns the index for this indexed value.
   * 
   * @return This indexed value object index.
   */
  public int getIndex() { return mIndex; }
 
  /**
   * Get the value from this indexed value.
   * 
   * @return The object of this indexed value.
   */
  public T getValue() { return mValue; }
  
  @Override
  public boolean equals(Object pObject) {
    // Requires an exact class match, so a subclass instance never equals a base instance even with
    // the same index and value. Example: (2, "x") equals another (2, "x"), but not (3, "x"). The
    // value may be null on both sides.
    return pObject != null
           && ((super.equals(pObject))
                || (this.getClass() == pObject.getClass()
                    && ((IndexedValue<?>) IndexedValue.class.cast(pObject)).mIndex == this.mIndex
                    && Objects.equals(((IndexedValue<?>) IndexedValue.class.cast(pObject)).mValue, this.mValue)));
  }

  @Override
  public int hashCode() {
    return Objects.hash(Integer.valueOf(mIndex), mValue);
  }
  
}
