package com.siemens.simaris;

import java.io.InputStream;

/**
 * Static access to the resource provider which is
 * set once at initialization.
 */
public final class ResourceProvider {
    /**
     * These folder prefixes end with '/' because CurveParser prepends them directly to the
     * basename.
     */
    public static final String AK_CURVES = "AK_Kennlinien/";
    public static final String DE_CURVES = "DE_Kennlinien/";
    public static final String DS_CURVES = "DS_Kennlinien/";
    
    private static IResourceProvider sSingleton;

    public static void init (IResourceProvider pProvider) {
        sSingleton = pProvider;
    }
    
    public static InputStream getInputStream(String pFilename) {
        // Before init has been called this throws NullPointerException.
        return sSingleton.getInputStream(pFilename);
    }
}
