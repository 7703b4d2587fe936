package com.siemens.simaris.update.p2.core.internal;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in lifecycle
 * 
 */
public final class Activator extends Plugin {

    // The plug-in ID
    public static final String ID_PLUGIN = "com.siemens.simaris.update.p2.core"; //$NON-NLS-1$

    // The shared instance
    private static Activator sSingleton = null;
    // The trace flag
    public static boolean DEBUG = false;

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext pContext) throws Exception {
        super.start(pContext);
        // The shared instance is published only after the base plug-in has started, so
        // getDefault() returns null until then.
        sSingleton = this;
        // The trace flag is read once at start; later changes to the debug options do not update
        // it.
        DEBUG = isDebugging();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext pContext) throws Exception {
        // The instance is cleared before the base stop, so getDefault() returns null during and
        // after shutdown.
        sSingleton = null;
        super.stop(pContext);
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return sSingleton;
    }
}
