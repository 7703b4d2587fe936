package com.siemens.simaris.core.lang;

/**
 * With this class checked exceptions can be rethrown without the need to
 * encapsulate them into unchecked exceptions.<br/>
 * <br/>
 * This class should not be used very often and only in situations where it
 * makes really sense to prevent huge coding overhead.
 */
public final class Chuck {
  private Chuck() {
    throw new RuntimeException("Not intented to be instantiated!");
  }
  
  /**
   * Throws the given throwable without the compiler requiring it to be declared.
   * The method never returns normally.
   */
  public static <R> R chuck(Throwable pTh) {
    // The generic result lets callers write "return Chuck.chuck(ex)" where a value is expected;
    // the call never completes normally.
    return chuckException(pTh);
  }
  /**
   * At the call site T is inferred as an unchecked type, so no throws clause is demanded; the cast
   * is erased, so the original checked throwable propagates unchanged.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable, R> R chuckException(Throwable pTh) throws T {
    throw (T) pTh;
  }

  
  /**
   * Declares to the compiler that the type {@code T} may be thrown, so that a
   * checked exception of that type can be caught by the caller.
   * <pre>
   * {@code
   *  try {
   *    Chuck.chucks(! checked exception !.class);
   *    ! call a method which might throw a checked exception !
   *  }
   *  catch(! checked exception ! ex) {
   *    // only execute this code if !exception! has been thrown
   *  }
   * }
   * </pre>
   * 
   * <p>
   * The method itself does nothing.
   * </p>
   */
  public static <T extends Throwable> void chucks(Class<T> pClass) throws T {
    
  }
  /**
   * @see Chuck#chucks(Class). 
   */
  public static <T1 extends Throwable, T2 extends Throwable> void chucks(Class<T1> pClass1, Class<T2> pClass2) throws T1, T2 {}
  /**
   * @see Chuck#chucks(Class). 
   */
  public static <T1 extends Throwable, T2 extends Throwable, T3 extends Throwable> void chucks(Class<T1> pClass1, Class<T2> pClass2, Class<T3> pClass3) throws T1, T2, T3 {}
}
