package com.siemens.simaris.core.provider;

import java.util.concurrent.Future;

/**
 * The {@link Provider} returns an output when it gets an input.
 * 
 *
 * 
 * @param <I> The type of the input.
 * @param <O> The type of the output.
 */
public interface Provider<I, O> {
  
  /** Key for the type of the input. */
  String INPUT_TYPE = "inputType";
  /** Key for the type of the output. */
  String OUTPUT_TYPE = "outputType";
  /** Key for the context of the request. */
  String CONTEXT = "context";
 
  /**
   * Return the output as soon as possible or return {@code null} if the output for the
   * the given input is not available.
   * 
   * @param pRequest The input for the requested output.
   * 
   * @return The output or {@code null} if the output
   *         for the given request is not current available.
   */
  public O get(I pRequest);

  /**
   * Return the output as soon as possible in a {@link Future}.
   * It might be possible that the output must be created in an asynchronous
   * way and this method has been created for this case.
   * 
   * @param pRequest The input for the requested output.
   * 
   * @return A {@code Future} for the output.
   */
  public Future<O> asyncGet(I pRequest);
}
