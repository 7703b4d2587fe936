package com.siemens.simaris.core.rules;

/**
 * Immutable descriptor. equals is not overridden, so two descriptors with the same name and class
 * are still distinct objects.
 */
public final class ValueDesc {
  
  private final String mValueName;
  private final Class<? extends Object> mValueClass;

  /**
   * Instantiate value descriptor.
   * 
   * @param pValueName Name of the value. Must not be {@code null}.
   * @param pValueClass Class of the value. Must not be {@code null}.
   */
  public ValueDesc(final String pValueName,
                   final Class<? extends Object> pValueClass) {
    if(pValueName == null) {
      throw new IllegalArgumentException("Value name must not be null!");
    }
    if(pValueClass == null) {
      throw new IllegalArgumentException("Value class must not be null!");
    }
    mValueName = pValueName;
    mValueClass = pValueClass;
  }
  
  /**
   * Returns the name of the value.
   * 
   * @return Name of the value.
   */
  public String getValueName() { return mValueName; }
  
  /**
   * Returns the class of the value. The value class never changes.
   * 
   * @return Class of the value.
   */
  public Class<? extends Object> getValueClass() { return mValueClass; }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(getClass().getSimpleName());
    sb.append('[');
    sb.append("valueName=").append(getValueName());
    // Uses the simple name only, e.g. ValueDesc[valueName=rating, valueClass=Integer].
    sb.append(", valueClass=").append(getValueClass().getSimpleName());
    sb.append(']');
    return sb.toString();
  }
}
