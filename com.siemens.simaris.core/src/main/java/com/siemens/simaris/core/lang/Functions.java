package com.siemens.simaris.core.lang;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Helper methods for functional interfaces.
 * 
 *
 */
public final class Functions {

  /**
   * Private default constructor.
   */
  private Functions() {
    throw new RuntimeException("Not intented to be instantiated!");
  }
  
  /**
   * Returns a {@code Function} wrapping a {@code Consumer}. This allows an existing
   * {@code Consumer} to be used anywhere a {@code Function} is expected.
   * 
   * @param pConsumer to wrap. Must not be {@code null}.
   * @param pResult  as result.
   * @return {@code Function} wrapping {@code pConsumer}.
   */
  public static <T, R> Function<T, R> asFunction(final Consumer<T> pConsumer, final R pResult){
    // pConsumer is only dereferenced when the function is applied, so a null consumer fails then,
    // not here. The same pResult instance is returned on every call.
    return t -> {
      pConsumer.accept(t);
      return pResult;
    };
  }
  
  /**
   * Returns a {@code Supplier} wrapping a {@code Runnable}. This allows an existing
   * {@code Runnable} (with no return value) to be used anywhere a {@code Supplier}
   * is expected, returning {@code pResult}.
   * 
   * @param pRunnable to wrap. Must not be {@code null}.
   * @param pResult result.
   * @return {@code Supplier} wrapping {@code pRunnable}.
   */
  public static <T> Supplier<T> asSupplier(final Runnable pRunnable, final T pResult){
    // The runnable runs on every get(); pResult is captured once and shared across calls.
    return () -> {
      pRunnable.run();
      return pResult;
    };
  }

}
