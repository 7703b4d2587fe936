/*
 * Keeps the running plug-in instance in a static field, set after the superclass start and cleared
 * before the superclass stop, so getDefault returns it only between those calls.
 */
package com.siemens.simaris.configuration.properties.internal;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public final class Activator extends Plugin {
    public static final String ID_PLUGIN = "com.siemens.simaris.configuration.properties";


    // The shared instance
    private static Activator sSingleton;

    @Override
    public void start(final BundleContext pContext) throws Exception {
        super.start(pContext);
        sSingleton = this;
    }

    @Override
    public void stop(final BundleContext pContext) throws Exception {
        sSingleton = null;
        super.stop(pContext);
    }

    public static Activator getDefault() {
        // Null before start and after stop.
        return sSingleton;
    }
}
