package com.siemens.simaris.eclipse.services;

import com.siemens.simaris.eclipse.policy.AbstractPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Helper class to work with OSGi services.
 *
 */
public class Services {
    private final AbstractPolicy mPolicy;

    /**
     * Creates a new instance using the given policy.
     *
     * @param pPolicy
     *            the policy to use.
     */
    public Services(final AbstractPolicy pPolicy) {
	// Every lookup takes the bundle context from this policy, and filter errors are logged through
	// it.
	mPolicy = pPolicy;
    }

    /**
     * Convenience method which can be used to optionally consume an input for a
     * service registered for the given {@code pServiceClass}.
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @param pConsumer
     *            the consumer.
     */
    public <S> void withService(final Class<S> pServiceClass,
	    final Consumer<Optional<S>> pConsumer) {
	withService(pServiceClass, null, pConsumer);
    }

    /**
     * Convenience method which can be used to optionally transform an input to
     * an output for a service registered for the given {@code pServiceClass}.
     *
     * @param <S>
     *            the service type.
     * @param <R>
     *            the output type.
     * @param pServiceClass
     *            the service class.
     * @param pFunction
     *            the function.
     * @return the result.
     */
    public <S, R> Optional<R> withService(final Class<S> pServiceClass,
	    final Function<Optional<S>, R> pFunction) {
	return withService(pServiceClass, null, pFunction);
    }

    /**
     * Convenience method which can be used to optionally consume an input for a
     * service registered for the given {@code pServiceClass} and having the
     * given {@code pFilter}.
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @param pFilter
     *            the filter.
     * @param pConsumer
     *            the consumer.
     */
    public <S> void withService(final Class<S> pServiceClass,
	    final String pFilter, final Consumer<Optional<S>> pConsumer) {
	// The consumer is wrapped to return null, so the resulting Optional is always empty and is
	// discarded.
	withService(pServiceClass, pFilter, asFunction(pConsumer, null));
    }

    /**
     * Convenience method which can be used to optionally transform an input to
     * an output for a service registered for the given {@code pServiceClass}
     * and having the given {@code pFilter}.
     *
     * @param <S>
     *            the service type.
     * @param <R>
     *            the output type.
     * @param pServiceClass
     *            the service class.
     * @param pFilter
     *            the filter.
     * @param pFunction
     *            the function.
     * @return the result.
     */
    public <S, R> Optional<R> withService(final Class<S> pServiceClass,
	    final String pFilter, final Function<Optional<S>, R> pFunction) {
	try {
	    // The bundle context is fetched from the policy on every call rather than kept.
	    final BundleContext bundleCtx = mPolicy.getBundleContext();

	    // A null filter matches every service registered under the class. An invalid filter throws
	    // InvalidSyntaxException, which is handled below.
	    final Collection<ServiceReference<S>> serviceRefs = bundleCtx
		    .getServiceReferences(pServiceClass, pFilter);
	    final R r;
	    // Both null and an empty collection mean no match. The function still runs, and receives
	    // Optional.empty().
	    if (serviceRefs != null && !serviceRefs.isEmpty()) {
		// Only the first reference the collection yields is used; other matches are ignored.
		final ServiceReference<S> serviceRef = serviceRefs.iterator()
			.next();
		try {
		    // getService returns null if the service went away after the lookup, so the function
		    // can get an empty Optional even in this branch.
		    final S service = bundleCtx.getService(serviceRef);
		    r = pFunction.apply(Optional.ofNullable(service));
		} catch (final RuntimeException ex) {
		    throw ex;
		} finally {
		    // The service is released in finally, so the usage count drops whether the function
		    // returns or throws. The function must not keep the service beyond its own call.
		    bundleCtx.ungetService(serviceRef);
		}
	    } else {
		try {
		    r = pFunction.apply(Optional.empty());
		} catch (final RuntimeException ex) {
		    throw ex;
		}
	    }
	    // A null result from the function, any consumer overload, and an invalid filter all give
	    // an empty Optional.
	    return Optional.ofNullable(r);
	} catch (final InvalidSyntaxException ex) {
	    // An invalid filter is logged together with its text and reported as an empty result
	    // instead of being thrown.
	    final MultiStatus status = mPolicy
		    .toMultiStatus("Invalid syntax in filter!", ex);
	    status.add(mPolicy.toStatus(IStatus.ERROR, "filter = " + pFilter));
	    mPolicy.log(status);
	    return Optional.empty();
	}
    }

    /**
     * Convenience method which can be used to optionally consume an input for
     * all services registered for the given {@code pServiceClass}.
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @param pConsumer
     *            the consumer.
     */
    public <S> void withServices(final Class<S> pServiceClass,
	    final Consumer<Collection<S>> pConsumer) {
	withServices(pServiceClass, null, pConsumer);
    }

    /**
     * Convenience method which can be used to optionally transform an input to
     * an output for all services registered for the given {@code pServiceClass}
     * .
     *
     * @param <S>
     *            the service type.
     * @param <R>
     *            the output type.
     * @param pServiceClass
     *            the service class.
     * @param pFunction
     *            the function.
     * @return the result.
     */
    public <S, R> Optional<R> withServices(final Class<S> pServiceClass,
	    final Function<Collection<S>, R> pFunction) {
	return withServices(pServiceClass, null, pFunction);
    }

    /**
     * Convenience method which can be used to optionally consume an input for
     * all services registered for the given {@code pServiceClass} and having
     * the given {@code pFilter}.
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @param pFilter
     *            the filter.
     * @param pConsumer
     *            the consumer.
     */
    public <S> void withServices(final Class<S> pServiceClass,
	    final String pFilter, final Consumer<Collection<S>> pConsumer) {
	// The consumer is wrapped to return null, so the resulting Optional is always empty.
	withServices(pServiceClass, pFilter, asFunction(pConsumer, null));
    }

    /**
     * Convenience method which can be used to optionally transform an input to
     * an output for all services registered for the given {@code pServiceClass}
     * and having the given {@code pFilter}.
     *
     * @param <S>
     *            the service type.
     * @param <R>
     *            the output type.
     * @param pServiceClass
     *            the service class.
     * @param pFilter
     *            the filter.
     * @param pFunction
     *            the function.
     * @return the result.
     */
    public <S, R> Optional<R> withServices(final Class<S> pServiceClass,
	    final String pFilter,
	    final Function<Collection<S>, R> pFunction) {
	try {
	    final BundleContext bundleCtx = mPolicy.getBundleContext();

	    final Collection<ServiceReference<S>> serviceRefs = bundleCtx
		    .getServiceReferences(pServiceClass, pFilter);
	    final R r;
	    if (serviceRefs != null && !serviceRefs.isEmpty()) {
		try {
		    final ArrayList<S> services = new ArrayList<>(
			    serviceRefs.size());
		    for (final ServiceReference<S> serviceRef : serviceRefs) {
			// An entry may be null if its service went away after the lookup.
			final S service = bundleCtx.getService(serviceRef);
			services.add(service);
		    }
		    // An unmodifiable view stops the function from changing the list. The services are
		    // released as soon as the function returns.
		    r = pFunction
			    .apply(Collections.unmodifiableCollection(services));
		} catch (final RuntimeException ex) {
		    throw ex;
		} finally {
		    // Every reference is released. This includes references whose service was not yet
		    // obtained if getService threw partway through the loop.
		    for (final ServiceReference<S> serviceRef : serviceRefs) {
			bundleCtx.ungetService(serviceRef);
		    }
		}
	    } else {
		try {
		    // An empty list rather than null is passed, so the function can iterate without a null
		    // check.
		    r = pFunction.apply(Collections.emptyList());
		} catch (final RuntimeException ex) {
		    throw ex;
		}
	    }
	    return Optional.ofNullable(r);
	} catch (final InvalidSyntaxException ex) {
	    final MultiStatus status = mPolicy
		    .toMultiStatus("Invalid syntax in filter!", ex);
	    status.add(mPolicy.toStatus(IStatus.ERROR, "filter = " + pFilter));
	    mPolicy.log(status);
	    return Optional.empty();
	}
    }

    /**
     * Transforms the given {@code pConsumer} to a corresponding
     * {@link Function}. The given {@code pOutput} is returned for all
     * invocations of the resulting {@link Function}.
     *
     * @param <I>
     *            the input type.
     * @param <O>
     *            the output type.
     * @param pConsumer
     *            the input consumer.
     * @param pOutput
     *            the output result.
     * @return the function.
     */
    private static <I, O> Function<I, O> asFunction(final Consumer<I> pConsumer,
	    final O pOutput) {
	// pOutput is captured once and returned from every call of the resulting function.
	return input -> {
	    pConsumer.accept(input);
	    return pOutput;
	};
    }

    /**
     * Returns the service for the given {@code pServiceClass}. If more than one
     * service is registered for the given {@code pServiceClass}, the first one
     * is returned.
     * <p>
     * This is a convenience method equivalent to
     * {@code getService(pServiceClass, null)}.
     * </p>
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @return the service or {@code null} if none.
     * @see #getService(Class, String)
     */
    public <S> S getService(final Class<S> pServiceClass) {
	return getService(pServiceClass, null);
    }

    /**
     * Returns the service for the given {@code pServiceClass} and having the
     * given {@code pFilter}. If more than one such service is registered, the
     * first one is returned.
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @param pFilter
     *            the filter.
     * @return the service or {@code null} if none.
     */
    public <S> S getService(final Class<S> pServiceClass,
	    final String pFilter) {
	try {
	    final BundleContext bundleCtx = mPolicy.getBundleContext();

	    final Collection<ServiceReference<S>> serviceRefs = bundleCtx
		    .getServiceReferences(pServiceClass, pFilter);
	    // Null and empty both mean no match.
	    if (serviceRefs == null || serviceRefs.isEmpty()) {
		return null;
	    }
	    final ServiceReference<S> serviceRef = serviceRefs.iterator()
		    .next();
	    final S service = bundleCtx.getService(serviceRef);
	    // The usage count is released before the service is returned. The caller therefore holds
	    // the object without a registered use.
	    bundleCtx.ungetService(serviceRef);
	    return service;
	} catch (final InvalidSyntaxException ex) {
	    final MultiStatus status = mPolicy
		    .toMultiStatus("Invalid syntax in filter!", ex);
	    status.add(mPolicy.toStatus(IStatus.ERROR, "filter = " + pFilter));
	    mPolicy.log(status);
	    return null;
	}
    }

    /**
     * Returns all services for the given {@code pServiceClass}.
     * <p>
     * This is a convenience method equivalent to
     * {@code getServices(pServiceClass, null)}.
     * </p>
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @return the services or an empty collection if none.
     * @see #getServices(Class, String)
     */
    public <S> Collection<S> getServices(final Class<S> pServiceClass) {
	return getServices(pServiceClass, null);
    }

    /**
     * Returns all services for the given {@code pServiceClass} and having the
     * given {@code pFilter}.
     *
     * @param <S>
     *            the service type.
     * @param pServiceClass
     *            the service class.
     * @param pFilter
     *            the filter.
     * @return the services or an empty collection if none.
     */
    public <S> Collection<S> getServices(final Class<S> pServiceClass,
	    final String pFilter) {
	try {
	    final BundleContext bundleCtx = mPolicy.getBundleContext();

	    final Collection<ServiceReference<S>> serviceRefs = bundleCtx
		    .getServiceReferences(pServiceClass, pFilter);
	    if (serviceRefs != null && !serviceRefs.isEmpty()) {
		final ArrayList<S> services = new ArrayList<>(
			serviceRefs.size());
		for (final ServiceReference<S> serviceRef : serviceRefs) {
		    final S service = bundleCtx.getService(serviceRef);
		    services.add(service);
		    // Each service is released right after it is obtained, as in getService.
		    bundleCtx.ungetService(serviceRef);
		}
		// When services match, the result is a modifiable ArrayList that may hold null entries.
		// The no-match and invalid-filter paths return the immutable empty list.
		return services;
	    }
	} catch (final InvalidSyntaxException ex) {
	    final MultiStatus status = mPolicy
		    .toMultiStatus("Invalid syntax in filter!", ex);
	    status.add(mPolicy.toStatus(IStatus.ERROR, "filter = " + pFilter));
	    mPolicy.log(status);
	}
	// This is reached both when nothing matches and after an invalid filter has been logged.
	return Collections.emptyList();
    }

    /**
     * Obtains a human-readable string for this object.
     */
    @Override
    public String toString() {
	final StringBuilder sb = new StringBuilder();
	paramString(sb);
	return this.getClass().getSimpleName() + "(" + sb.toString() + ")";
    }

    /**
     * Appends string representations of all interesting fields of this instance
     * to the given {@code pBuffer}.
     * <p>
     * This method is used by {@code toString()} to generate the string
     * representation of this object.
     * </p>
     *
     * @param pBuffer
     *            the buffer to use.
     */
    protected void paramString(final StringBuilder pBuffer) {
	pBuffer.append("policy=").append(mPolicy);
    }
}
