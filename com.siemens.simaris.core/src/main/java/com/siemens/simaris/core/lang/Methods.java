package com.siemens.simaris.core.lang;

import java.lang.reflect.Method;

/**
 * Class {@link Methods} helps to find declared methods of classes.
 * 
 *
 */
public final class Methods {

  /**
   * Private default constructor.
   */
  private Methods() {
    throw new RuntimeException("Not intented to be instantiated!");
  }
  
  /**
   * Find a method which has been declared into the class {@code pClass} or one of its
   * super classes. The method searches the declared methods so all methods with every
   * access level can be found.<br/>
   * <br/>
   * <b>Note:</b> Methods declared only in interfaces are not searched.
   * 
   * @param pClass The class to search the method {@code pName} in. Can be {@code null},
   *               which returns {@code null}.
   * @param pName The name of the method to find. Must not be {@code null}.
   * @param pParameterTypes The type of the parameters.
   * 
   * @return The method if the method could be found in the given class or one of it's
   *         super classes. The method will return {@code null} if no such method could
   *         be found.
   * 
   * @throws SecurityException if there is a security context that prevents
   *         reflection.
   * @throws NullPointerException if {@code pName} is null.
   */
  public static Method findDeclaredMethod(final Class<?> pClass,
                                          final String pName,
                                          final Class<?>... pParameterTypes) {
    // Ends the recursion: getSuperclass returns null for Object, interfaces and primitive types.
    if(pClass == null) {
      return null;
    }
    try {
      // Parameter types must match exactly. A declaration in pClass hides one with the same
      // signature higher up. No parameter types means a no-arg method.
      return pClass.getDeclaredMethod(pName, pParameterTypes);
    } catch (final SecurityException ex) {
      throw ex;
    } catch (final NoSuchMethodException e) {
      final Class<?> superclass = pClass.getSuperclass();
      return findDeclaredMethod(superclass, pName, pParameterTypes);
    }
  }
}
