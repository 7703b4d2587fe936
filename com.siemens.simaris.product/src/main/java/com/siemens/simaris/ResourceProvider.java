/*
 * Static access point: file-name lookups go to whichever IResourceProvider was last passed to
 * init, and calling getInputStream before init throws a NullPointerException.
 */
package com.siemens.simaris;

import java.io.InputStream;

public final class ResourceProvider {
    private static IResourceProvider sSingleton;

    public static void init(IResourceProvider pProvider) {
        sSingleton = pProvider;
    }

    public static InputStream getInputStream(String pFilename) {
        return sSingleton.getInputStream(pFilename);
    }
}
