package com.siemens.simaris.core.function;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

public final class MoreSuppliers {

    /**
     * Guava's memoize calls the delegate on the first get only and returns that value afterwards,
     * null included. A throwing delegate is retried on the next get.
     */
    public static <T> Supplier<T> memoize(Supplier<T> pDelegate) {
        com.google.common.base.Supplier<T> result = Suppliers
                .memoize(GuavaAdapter.toGuava(pDelegate));
        return GuavaAdapter.toJre8(result);
    }

    /**
     * Returns a fail-save supplier. If the delegate throws any Exception the
     * fall-back result is returned.
     * @param pDelegate
     *            The {@link Supplier} to delegate to unless an Exception is
     *            thrown
     * @param pFallback
     *            The fall-back result, if the delegets throws any Exception
     * @return Fail-safe Supplier
     */
    public static <T> Supplier<T> failsafe(Supplier<T> pDelegate, T pFallback) {
        return () -> {
            try {
                return pDelegate.get();
            } catch (Throwable t) {
                return pFallback;
            }
        };
    }

    /**
     * Returns a wrapper around each invocation of the wrapped supplier with a
     * pre-invocation and post-invocation operation.
     * @param pPre
     *            The pre-invocation operation. This will be executed first.
     * @param pWrapped
     *            The {@link Supplier} to be wrapped by the pre- and
     *            post-invocation operations
     * @param pPost
     *            The post-invocation operation. This will be executed as last,
     *            but even if the pre or wrapped supplier throws any exception.
     * @return A wrapped supplier that executes the pre-invocation operation,
     *         the wrapped invocation and the post-invocation in a safe way
     * @throws NullPointerException
     *             if pWrapped is null
     */
    public static <T> Supplier<T> preAndPost(Runnable pPre, Supplier<T> pWrapped, Runnable pPost) {
        // pPre and pPost may be null and are then skipped. Only pWrapped is checked, at
        // construction.
        return new PrePostSupplier<>(pPre, pWrapped, pPost);
    }

}
