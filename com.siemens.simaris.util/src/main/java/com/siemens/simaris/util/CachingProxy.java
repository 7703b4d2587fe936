package com.siemens.simaris.util;

import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public final class CachingProxy {

    /**
     * Key of the method and its arguments, without the target, since each proxy owns its own
     * cache. Array arguments are compared deeply, so equal contents hit the same entry.
     */
    private static final class CacheKey {
        final Method mMethod;
        final Object[] mArgs;

        CacheKey(Method pMethod, Object[] pArgs) {
            this.mMethod = pMethod;
            this.mArgs = pArgs;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + mMethod.hashCode();
            // The proxy passes null arguments for no-argument methods. deepHashCode(null) is 0 and
            // deepEquals(null, null) is true, so such calls share one entry.
            result = prime * result + Arrays.deepHashCode(mArgs);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            CacheKey other = (CacheKey) obj;
            if (Objects.equals(mMethod, other.mMethod)
                    && Arrays.deepEquals(mArgs, other.mArgs)) {
                return true;
            } else {
                return false;
            }

        }
    }

    public static class Builder {
        private Object mObject;
        /**
         * Defaults to 0, so build rejects a builder whose cacheSize was never set.
         */
        private int mSize;
        private boolean mRecordStats;
        private Class<?>[] mInterfaces;

        Builder(Object pObject) {
            this.mObject = pObject;
            this.mRecordStats = false;
        }

        public Builder cacheSize(int pSize) {
            this.mSize = pSize;
            return this;
        }

        public Builder recordCacheStats() {
            this.mRecordStats = true;
            return this;
        }

        public Builder methodsOf(Class<?> ... pInterfaces) {
            this.mInterfaces = pInterfaces;
            return this;
        }

        public <T> T build() {
            Objects.requireNonNull(mObject);
            Preconditions.checkArgument(this.mSize > 0);
            Objects.requireNonNull(this.mInterfaces);

            return around(this.mObject, this.mSize, this.mRecordStats, this.mInterfaces);

        }

    }

    @Deprecated
    public static <T> T around(Object pObject, int pSize, Class<?> ... pInterfaces) {
        // Goes through the builder, so pSize must be positive and statistics are off.
        return around(pObject).cacheSize(pSize).methodsOf(pInterfaces).build();
    }

    public static Builder around(Object pObject) {
        return new Builder(pObject);
    }

    /**
     * Creates a caching proxy around the given object by creating a
     * {@link Proxy} that checks each method invocation if it was called before
     * and uses a size-limited cache to cache those results.
     * @param pObject
     *            The object to create the proxy around
     * @param pSize
     *            The maximum number of cached results
     * @param pRecordStats
     *            Whether the cache records statistics
     * @param pInterfaces
     *            The interfaces the proxy implements
     * @return A Proxy object that can be used for the pInterfaces and acts lika
     *         a caching proxy for a specific method call to pObject
     * @throws NullPointerException
     *             if a pObject or pInterfaces is null
     * @throws IllegalArgumentException
     *             if pSize is negative or pInterfaces are not valid for a
     *             {@link Proxy}
     */
    static <T> T around(Object pObject, int pSize, boolean pRecordStats,
            Class<?>... pInterfaces) {

        // One cache per proxy, shared by every method of all pInterfaces.
        Cache<CacheKey, Object> cache = createCache(pSize, pRecordStats);

        @SuppressWarnings("unchecked")
        T proxy = (T) Proxy.newProxyInstance(pObject.getClass().getClassLoader(), pInterfaces,
                (proxy_, method, methodArgs) -> {
                    // Create key without the instance.
                    CacheKey key = new CacheKey(method, methodArgs);
                    // Optional lets a null result be cached, since a Guava cache stores no nulls.
                    // Every method is cached, void and side-effecting ones too. A throwing target
                    // caches nothing; the exception arrives wrapped in ExecutionException, which
                    // the proxy rethrows as UndeclaredThrowableException.
                    Optional<Object> cacheValue = (Optional<Object>) cache
                            .get(key, () -> Optional.ofNullable(method.invoke(pObject, methodArgs)));
                    return cacheValue.orElse(null);
                });

        return proxy;

    }

    private static Cache<CacheKey, Object> createCache(int pSize, boolean pRecordStats) {
        // maximumSize(0) would cache nothing; build rejects a size below one before this point.
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder().maximumSize(pSize);

        return (pRecordStats ? builder.recordStats() : builder).build();
    }

}
