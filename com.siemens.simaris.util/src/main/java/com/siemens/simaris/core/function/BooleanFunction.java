package com.siemens.simaris.core.function;

/**
 * A function of a primitive boolean, the boolean counterpart of {@link java.util.function.IntFunction}.
 *
 * @param <R> the type of the result
 */
@FunctionalInterface
public interface BooleanFunction<R> {

    /**
     * @param pValue the argument
     * @return the function result
     */
    R apply(boolean pValue);
}
