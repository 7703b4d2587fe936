package com.siemens.simaris.core.function;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Stream;

public final class MoreFunctions {

    /**
     * Converts a {@link Function} into a null-safe {@link Function} that doesn't
     * execute the delegate at all if the input is null but just returns null
     * @param pDelegate
     * @return A null-safe Function not executing the delegate on null input but
     * just returning null
     * @throws NullPointerException if the delegate is null
     */
    public static <A, B> Function<A, B> nullSafe(final Function<A, B> pDelegate) {
        // Null input returns null without calling the delegate, so callers cannot tell a null
        // input from a delegate that returned null.
        return a -> ((a != null) ? pDelegate.apply(a) : null);
    }

    /**
     * Converts a Function into a failsafe function that does not throw any
     * Exceptions. If an Exception occurs on execute, or a function called from
     * this function throws an Exception, the given fallback value is
     * returned.
     * @param pDelegate
     * @param pFallback
     * @return A Function returning pFallback whenever the delegate throws
     */
    public static <A, B> Function<A, B> failsafe(Function<A, B> pDelegate, B pFallback) {
        return a -> {
            try {
                return pDelegate.apply(a);
            } catch (Throwable t) {
                return pFallback;
            }
        };
    }

    /**
     * This method provides a lazy caching lookup function for any Function. The
     * lookup function will execute the delegate Function only once on an
     * input but returns the cached value for all equal inputs.
     * @param pDelegate
     * @return A lookup Function that executes the delegate once for all equal
     * inputs
     * @throws NullPointerException if the delegate is null
     */
    public static <T, R> Function<T, R> lazyCachedLookup(
            com.google.common.base.Function<T, R> pDelegate) {
        // -1 means no size limit; buildLookup applies maximumSize only for values above zero.
        return lazyCachedLookup(pDelegate, -1);
    }


    /**
     * This method provides a lazy caching lookup function for any Function. The
     * lookup function will execute the delegate Function only once on an
     * input but returns the cached value for all equal inputs. A positive
     * pMaxSize limits the number of cached entries.
     * @param pDelegate
     * @param pMaxSize
     * @return A lookup Function that executes the delegate once for all equal
     * inputs
     * @throws NullPointerException if the delegate is null
     */
    public static <T, R> Function<T, R> lazyCachedLookup(
            com.google.common.base.Function<T, R> pDelegate, int pMaxSize) {

        return buildLookup(pDelegate, false, pMaxSize);
    }


    /**
     * This method provides a lazy caching lookup function for any Function. The
     * lookup function will execute the delegate Function only once on an
     * input and compares inputs by identity, holding them as weak keys.
     * @param pDelegate
     * @return A lookup Function that executes the delegate once for all
     * identical inputs
     * @throws NullPointerException if the delegate is null
     */
    public static <T, R> Function<T, R> lazyCachedIdentityLookup(
            com.google.common.base.Function<T, R> pDelegate) {
        // -1 means no size limit; only the weak, identity-compared keys bound the cache.
        return lazyCachedIdentityLookup(pDelegate, -1);
    }


    /**
     * This method provides a lazy caching lookup function for any Function. The
     * lookup function will execute the delegate Function only once on an
     * input and compares inputs by identity, holding them as weak keys. A
     * positive pMaxSize limits the number of cached entries.
     * @param pDelegate
     * @param pMaxSize
     * @return A lookup Function that executes the delegate once for all
     * identical inputs
     * @throws NullPointerException if the delegate is null
     */
    public static <T, R> Function<T, R> lazyCachedIdentityLookup(
            com.google.common.base.Function<T, R> pDelegate, int pMaxSize) {
        return buildLookup(pDelegate, true, pMaxSize);
    }

    private static <T, R> Function<T, R> buildLookup(com.google.common.base.Function<T, R> pDelegate,
            boolean pWeakKeys, int pMaxSize) {

        // weakKeys makes the cache compare keys with == instead of equals, and drops an entry once
        // its key is otherwise unreachable.
        CacheBuilder<Object, Object> cb = pWeakKeys ? CacheBuilder.newBuilder().weakKeys() : CacheBuilder.newBuilder();

        // A zero or negative pMaxSize leaves the cache unbounded. A Guava cache stores no nulls,
        // so a delegate returning null makes the lookup throw InvalidCacheLoadException. A null
        // input key throws NullPointerException.
        LoadingCache<T, R> lc = (pMaxSize > 0 ? cb.maximumSize(pMaxSize) : cb).build(CacheLoader.from(pDelegate));
        // getUnchecked wraps an exception from the delegate in UncheckedExecutionException. The
        // delegate runs again for a key whose entry was evicted.
        return lc::getUnchecked;
    }

    /**
     * A null collection from the delegate throws NullPointerException when the returned function
     * is applied.
     */
    public static <T, R> Function<T, Stream<R>> streamResult(Function<T, ? extends Collection<R>> pDelegate) {
        return t -> pDelegate.apply(t).stream();
    }

}
