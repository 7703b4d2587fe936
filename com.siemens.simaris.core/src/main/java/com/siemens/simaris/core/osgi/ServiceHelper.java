package com.siemens.simaris.core.osgi;

import com.siemens.simaris.core.internal.Activator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * The class provides methods which helps to find and access services.
 * Add or remove a service is not implemented in this class but you find and
 * access a service.
 */
@Deprecated
public final class ServiceHelper {
  private ServiceHelper() {
    throw new Error();
  }

  /**
   * Returns the service the service implementation injected via OSGi.
   * 
   * @param pServiceClass The service class. Must not be {@code null}.
   *
   * @return The service implementation or {@code null}
   *          if no service implementation for the given
   *          service could be found.
   */
  @SuppressWarnings("deprecation")
  public static final <S> S getService(final Class<S> pServiceClass) {
    // A null filter selects every registered service of the class.
    return getService(pServiceClass, null);
  }
  /**
   * Returns the service the service implementation with the given {@code filter}
   * injected via OSGi.
   * 
   * @param pServiceClass The service class. Must not be {@code null}.
   * @param pFilter The filter which is needed to find the service.
   *                Can be {@code null}.
   *
   * @return The service implementation or {@code null}
   *          if no service implementation for the given
   *          service could be found.
   */
  @SuppressWarnings("boxing")
  public static final <S> S getService(final Class<S> pServiceClass, final String pFilter) {
    try {
      // Only InvalidSyntaxException is handled; any other failure during the lookup propagates to
      // the caller.
      final BundleContext bundleContext = Activator.getDefault().getBundle()
                                            .getBundleContext();
      final Collection<ServiceReference<S>> serviceRefs = bundleContext
                                          .getServiceReferences(pServiceClass, pFilter);
      // A missing or empty result yields null, the same as a filter that matches nothing.
      if(serviceRefs != null && !serviceRefs.isEmpty() ) {
        // Only the first reference in the collection's iteration order is used; any others are
        // ignored.
        final ServiceReference<S> serviceRef = serviceRefs.iterator().next();
        final S service = bundleContext.getService(serviceRef);
        bundleContext.ungetService(serviceRef);
        return service;
      }
    } catch (final InvalidSyntaxException ex) {
      // A bad filter string is logged rather than thrown, so callers see null as if no service
      // matched. The filter text is added as a child status for diagnosis.
      final MultiStatus status = new MultiStatus(
                                      "com.siemens.simaris.core",
                                      0, "Invalid syntax in filter!", ex);
      status.add(new Status(IStatus.ERROR, "com.siemens.simaris.core",
                                          "filter = "+pFilter));
      Activator.getDefault().getLog().log(status);
    }
    return null;
  }
  /**
   * Returns all service implementations the service implementation injected
   * via OSGi.
   * 
   * @param pServiceClass The service class. Must not be {@code null}.
   *
   * @return All service implementation for the service.
   */
  public static final <S> Collection<S> getServices(final Class<S> pServiceClass) {
    return getServices(pServiceClass, null);
  }
  /**
   * Returns all service implementations injected via OSGi which are found with
   * the given {@code filter}.
   * 
   * @param pServiceClass The service class. Must not be {@code null}.
   * @param pFilter The filter which is needed to find the service.
   *                Can be {@code null}.
   *
   * @return All service implementation for the service which are found
   *         via the given {@code filter}.
   */
  @SuppressWarnings("boxing")
  public static final <S> Collection<S> getServices(final Class<S> pServiceClass, final String pFilter) {
    try {
      final BundleContext bundleContext = Activator.getDefault().getBundle()
                                            .getBundleContext();
      final Collection<ServiceReference<S>> serviceRefs = bundleContext
                                          .getServiceReferences(pServiceClass, pFilter);
      if(serviceRefs != null && !serviceRefs.isEmpty() ) {
        // One entry per reference, in iteration order. An entry can be null if getService returns
        // null for a reference that is no longer registered.
        final ArrayList<S> services = new ArrayList<>(serviceRefs.size());
        for(final ServiceReference<S> serviceRef : serviceRefs) {
          final S service = bundleContext.getService(serviceRef);
          services.add(service);
          bundleContext.ungetService(serviceRef);
        }
        return services;
      }
    } catch (final InvalidSyntaxException ex) {
      final MultiStatus status = new MultiStatus(
                                      "com.siemens.simaris.core",
                                      0, "Invalid syntax in filter!", ex);
      status.add(new Status(IStatus.ERROR, "com.siemens.simaris.core", "filter = "+pFilter));
      Activator.getDefault().getLog().log(status);
    }
    // The shared immutable empty list is returned on no match or a bad filter, whereas a match
    // returns a mutable ArrayList, so callers must not add to the result.
    return Collections.emptyList();
  }
}
