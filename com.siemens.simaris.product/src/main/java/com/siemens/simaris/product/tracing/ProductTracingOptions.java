/*
 * Reads tracing switches once, during class initialisation, from Eclipse Platform debug options
 * fetched by reflection. DEBUG is read first and gates the two detail switches, which are queried
 * only when it is true and are false otherwise.
 */
package com.siemens.simaris.product.tracing;

import java.lang.reflect.Method;

// Tracing Debugging for com.siemens.simaris.product
public class ProductTracingOptions {

	public static final String ID = "com.siemens.simaris.product";

	// Default values for tracing (globally)
	private final static boolean DEBUG_DEFAULT = false;

	private final static boolean SHOW_REPLACED_TAKS_DEFAULT = false;

	private final static boolean SHOW_MISSING_TAKS_DEFAULT = false; 

	public final static boolean DEBUG = getBooleanDebugOption(
			ProductTracingOptions.ID + "/debug", DEBUG_DEFAULT);

	/**
	 * Must stay below DEBUG, because static fields initialise in textual order; placed above it,
	 * this would still see DEBUG as false.
	 */
	public final static boolean SHOW_REPLACED_TAKS = (DEBUG) ? getBooleanDebugOption(
			ProductTracingOptions.ID + "/debug/show_replaced_taks", SHOW_REPLACED_TAKS_DEFAULT) : false;

	public final static boolean SHOW_MISSING_TAKS = (DEBUG) ? getBooleanDebugOption(
			ProductTracingOptions.ID + "/debug/show_missing_taks", SHOW_MISSING_TAKS_DEFAULT) : false;

	// Getting debug options within equinox environment
	private static boolean getBooleanDebugOption(String option,
			boolean defaultValue) {
		// We use the Reflection API:
		// Using Platform.getDebugOption( option )
		String value = null;
		// Any exception, such as the Platform class being absent, leaves value null, so the
		// default is returned.
		try {
			Class<?> clazz;
			clazz = Class.forName("org.eclipse.core.runtime.Platform");
			if (clazz != null) {
				Method getDebugOption;
				getDebugOption = clazz.getMethod("getDebugOption",
						new Class[] { String.class });
				if (getDebugOption != null) {
					value = String.class
							.cast(getDebugOption.invoke(null, new Object[] { option }));
				}
			}
		} catch (Exception ex) {
		}

		// No option found?
		return (value != null) ? Boolean.parseBoolean(value) : defaultValue;
	}

}
