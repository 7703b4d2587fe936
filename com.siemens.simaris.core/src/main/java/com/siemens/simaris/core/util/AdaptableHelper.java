package com.siemens.simaris.core.util;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.core.lang.Casts;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.PlatformObject;

/**
 * Utility class that simplifies <code>IAdaptable</code> and
 * <code>IAdapterManager</code> usage.
 *
 */
@Deprecated
public final class AdaptableHelper implements TaggedUtilOrHelper {

	private AdaptableHelper() {
		throw new Error();
	}

	/**
	 * Returns pSource, its adapter, or null. pDesiredClass must not be null.
	 */
	public static final Object adapt(Object pSource, Class<?> pDesiredClass, boolean pAdapt) {

		if (pDesiredClass == null) {
			throw new IllegalArgumentException("Desired class must not null!");
		}

		// Null and objects already of the desired type are returned as they are, even when pAdapt
		// is false.
		if (pSource == null || pDesiredClass.isInstance(pSource)) {
			return pSource;
		}

		// With pAdapt false, anything else yields null.
		if (pAdapt) {

			// An IAdaptable answers for itself and its result is returned even when null. The
			// adapter manager is not asked afterwards.
			if (pSource instanceof IAdaptable) {
				IAdaptable adaptable = (IAdaptable) pSource;
				return adaptable.getAdapter(pDesiredClass);
			}

			if (!(pSource instanceof PlatformObject)) {
				// Objects that do not implement IAdaptable are adapted through the platform's
				// adapter manager.
				IAdapterManager adapterManager = Platform.getAdapterManager();
				return adapterManager.getAdapter(pSource, pDesiredClass);
			}

		}

		return null;

	}

	/**
	 * Functions like {@link #adapt(Object, Class, boolean)} with pAdapt = true,
	 * but returns null if pSource is not an instance of pDesiredClass.
	 *
	 * @param pSource
	 *            the source object to be adapted.
	 * @param pDesiredClass
	 *            the desired class, must not be null.
	 * @return an instance of pDesiredClass or null.
	 *
	 */
	public static final <T> T adaptToType(Object pSource, Class<T> pDesiredClass) {

		return adaptToType(pSource, pDesiredClass, true);

	}

	/**
	 * Same rules as adapt, with the result typed to T through Casts.checkedCast.
	 */
	public static final <T> T adaptToType(Object pSource, Class<T> pDesiredClass, boolean pAdapt) {

		Object adaptedObject = adapt(pSource, pDesiredClass, pAdapt);
		T object = Casts.checkedCast(adaptedObject, pDesiredClass);

		return object;

	}

	/**
	 * Returns the given object as of type <T> using {@link Casts#cast(Object)}.
	 *
	 * @param pObject
	 *            object to cast.
	 * @return the object as of type <T>
	 */
	public static final <T> T cast(Object pObject) {
		return Casts.cast(pObject);
	}

	/**
	 * Returns the given object as of type <T> using
	 * {@link Casts#checkedCast(Object, Class)}.
	 *
	 * @param pObject
	 *            object to cast.
	 * @param pDesiredClass
	 *            required class of pObject.
	 * @return pObject as type of <T>
	 */
	public static final <T> T checkedCast(Object pObject, Class<T> pDesiredClass) {
		return Casts.checkedCast(pObject, pDesiredClass);
	}

}
