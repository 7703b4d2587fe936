package com.siemens.simaris.eclipse.adapter;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.PlatformObject;

/**
 * Helper class that extends the functionality of
 * {@link org.eclipse.core.runtime.Adapters}
 */
public final class Adaptables {

	private Adaptables() {
		throw new RuntimeException("Not intented to be instantiated!");
	}

	/**
	 * Gets an adapter with a desired class from the platform.
	 * 
	 * @param pSource       the source object
	 * @param pDesiredClass the desired class
	 * @return an adapter if the source is an adapter or it could be adapted, or
	 *         <code>null</code>
	 * @throws IllegalArgumentException if desired class is <code>null</code>
	 * 
	 * @see org.eclipse.core.runtime.Adapters#adapt(Object, Class)
	 */
	public static final <T> T adapt(Object pSource, Class<T> pDesiredClass) {
		if (pDesiredClass == null) {
			throw new IllegalArgumentException("Desired class must not be null!");
		}

		// A null source is returned as null, and a source that already has the desired type is
		// returned unchanged without asking any adapter.
		if (pSource == null || pDesiredClass.isInstance(pSource)) {
			@SuppressWarnings("unchecked")
			final T result = (T) pSource;
			return result;
		}

		// If the source provides an adapter, use that adapter ...
		if (pSource instanceof IAdaptable) {
			final IAdaptable adaptable = (IAdaptable) pSource;
			final Object adapter = adaptable.getAdapter(pDesiredClass);
			// The type check keeps the unchecked cast below honest, so an adapter of the wrong
			// type is dropped rather than returned.
			if (adapter != null && pDesiredClass.isInstance(adapter)) {
				@SuppressWarnings("unchecked")
				final T result = (T) adapter;
				return result;
			}
		}

		// ... otherwise let the framework decide what to do with it
		if (!(pSource instanceof PlatformObject)) {
			// Only sources that are not a PlatformObject ask the adapter manager here, because
			// PlatformObject.getAdapter already consults it above.
			final IAdapterManager adapterManager = Platform.getAdapterManager();
			final Object adapter = adapterManager.getAdapter(pSource, pDesiredClass);
			return castOrNull(adapter, pDesiredClass);
		}

		// nothing found
		return null;
	}

	/**
	 * Returns null for a null object or one that is not of the desired type.
	 */
	private static final <T> T castOrNull(Object pObject, Class<T> pDesiredClass) {
		if ((pObject != null) && pDesiredClass.isInstance(pObject)) {
			@SuppressWarnings("unchecked")
			final T result = (T) pObject;
			return result;
		}
		return null;
	}
}
