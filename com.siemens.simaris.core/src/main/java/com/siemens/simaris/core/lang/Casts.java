package com.siemens.simaris.core.lang;

/**
 * The cast class allows to cast an object to a type without checking if the
 * object is instance of the type or not.
 * 
 *
 */
public final class Casts {

  /**
   * Private default constructor.
   */
  private Casts() {
    // Thrown so that even reflective instantiation of this static holder fails.
    throw new RuntimeException("Not intented to be instantiated!");
  }

  /**
   * Casts an object to the inferred type without checking if the object is
   * instance of that type. The method is only a helper method to make source
   * code syntax look more nice.
   * 
   * <p>You can use {@link Casts#cast(Object)} as following.
   * <pre>
   * {@code
   *   String s = Casts.cast(!object!);
   * }
   * </pre>
   * 
   * @param pObject The object to be casted. The object can be {@code null}.
   * @return {@code pObject} casted to the generic class {@code <T>}.
   */
  @SuppressWarnings("unchecked") // needed to ignore compile warning of casting Object to <T>.
  public static final <T> T cast(final Object pObject) {
    // Erasure makes this a no-op at runtime; a wrong type surfaces as a ClassCastException where
    // the caller assigns the result, not here.
    return (T) pObject;
  }
  
  /**
   * Return the object {@code pObject} casted to the desired class {@code pDesiredClass}
   * or {@code null} if {@code pObject} is not instance of {@code pDesiredClass}.
   * 
   * @param pObject The object to be casted. The object can be {@code null}.
   * @param pDesiredClass The desired class to cast the object. Must not be {@code null}.
   * @return {@code pObject} casted to the desired class {@code pDesiredClass} or
   *         {@code null} if {@code pObject} is not instance of {@code pDesiredClass}.
   */
  public static final <T> T checkedCast(final Object pObject, final Class<T> pDesiredClass) {
    if(pDesiredClass == null) throw new IllegalArgumentException("Desired class must not be null!");
    // isInstance is false for null, so a null object yields null rather than an exception.
    if(!pDesiredClass.isInstance(pObject)) return null;
    return cast(pObject);
  }

}
