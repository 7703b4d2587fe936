/*
 * Reads boolean debug switches once, at class load, from the Eclipse platform's debug options,
 * found by reflection so no compile-time dependency on Platform is needed. The sub-switches are
 * consulted only when DEBUG is true; otherwise they stay false.
 */
package com.siemens.simaris.curves.construct;

import java.lang.reflect.Method;

public class ConstructTracingOptions {
	public static final String ID = "com.siemens.simaris.tripchar.construction";
 
	private static final boolean DEBUG_DEFAULT = false;
	public static final boolean DEBUG = getBooleanDebugOption( ID+"/debug", DEBUG_DEFAULT );
	
	private static final boolean SHOW_ALL_CURVES_DEFAULT = false;
	public static final boolean SHOW_ALL_CURVES = DEBUG ? getBooleanDebugOption( ID+"/debug/show_all_curves", SHOW_ALL_CURVES_DEFAULT ) : false;
	
	private static final boolean CUT_CURVE_ON_ICU_DEFAULT= false;
	public static final boolean CUT_CURVE_ON_ICU = DEBUG ? getBooleanDebugOption( ID+"/debug/cut_curve_on_icu", CUT_CURVE_ON_ICU_DEFAULT ) : false;
	
    private static boolean getBooleanDebugOption( String option, boolean defaultValue ) {
    	String value = null;
    	 
    	try {
    		Class clazz = Class.forName( "org.eclipse.core.runtime.Platform" ); //$NON-NLS-1$
    		
    		if( clazz != null ) {
    			Method getDebugOption = clazz.getMethod("getDebugOption", String.class ); //$NON-NLS-1$
 
    			if( getDebugOption != null ) {
    				value = String.class.cast( getDebugOption.invoke(null, option ) );
    			}
    		} 		
    	} catch (Exception e) {
    		// catch all
    	}
    	
    	// A failed or missing lookup returns the default; parseBoolean gives true only for "true"
    	// in any letter case, so text like "1" yields false.
    	return value != null 
    		? Boolean.parseBoolean( value ) 
    		: defaultValue;
    }
}
