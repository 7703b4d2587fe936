/*
 * Singleton plug-in policy that turns debug options into static flags and lazily creates shared
 * services. When handleOptionsChanged runs, it refreshes DEBUG and the reference-queue flag, and
 * Activator reads the latter before starting its reference queue thread. The application options
 * manager and the debug options tracker are each built once on first request, under a class lock,
 * and reused afterwards.
 */
package com.siemens.simaris.core.internal;

import com.siemens.simaris.core.app.ApplicationOptionsManager;
import com.siemens.simaris.core.app.impl.ApplicationOptionsManagerImpl;
import com.siemens.simaris.eclipse.policy.AbstractPolicy;

import org.eclipse.osgi.service.debug.DebugOptions;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Plugin policy.
 */
public final class Policy extends AbstractPolicy {

    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    public final static Policy INSTANCE = new Policy();

    public static boolean DEBUG;
    /**
     * This is only true when DEBUG is true as well; see handleOptionsChanged.
     */
    public static boolean DEBUG__USE_REFERENCE_QUEUE_THREAD;

    private ApplicationOptionsManagerImpl mApplicationOptionsManager;
    private ServiceTracker<DebugOptions, DebugOptions> mDebugOptionsTracker;

    /**
     * Create instance.
     */
    private Policy() {
    }

    /**
     * @see com.siemens.simaris.eclipse.policy.AbstractPolicy#handleOptionsChanged(org.eclipse.osgi.service.debug.DebugOptions)
     */
    @Override
    protected void handleOptionsChanged(DebugOptions pOptions) {
        super.handleOptionsChanged(pOptions);

        DEBUG = pOptions.getBooleanOption(getBundleSymbolicName() + "/debug", false);
        // The sub-option is read only while the master switch is on; otherwise it is reset, so
        // turning debug off also clears a reference-queue flag that was enabled earlier.
        if (DEBUG) {
            DEBUG__USE_REFERENCE_QUEUE_THREAD = pOptions.getBooleanOption(
                    getBundleSymbolicName() + "/debug/useReferenceQueueThread", false);
        } else {
            DEBUG__USE_REFERENCE_QUEUE_THREAD = false;
        }
    }

    /**
     * Get the application options manager (access to all {@link com.siemens.simaris.core.app.ApplicationOptions}).
     * 
     * @return the application options manager (access to all {@link com.siemens.simaris.core.app.ApplicationOptions}).
     */
    public ApplicationOptionsManager getApplicationOptionsManager() {
        synchronized (ApplicationOptionsManager.class) {
            if (mApplicationOptionsManager == null) {
                mApplicationOptionsManager = new ApplicationOptionsManagerImpl();
                // init runs inside the lock before the field is returned, so no caller receives an
                // uninitialised manager.
                mApplicationOptionsManager.init();
            }
            return mApplicationOptionsManager;
        }
    }

    /**
     * Get the global {@link org.eclipse.osgi.service.debug.DebugOptions debug options} for this bundle.
     * 
     * @return The debug options object or <code>null</code> (if not available in this context).
     */
    @Deprecated
    public DebugOptions getDebugOptions() {
        synchronized (DebugOptions.class) {
            if (mDebugOptionsTracker == null) {
                mDebugOptionsTracker = new ServiceTracker<DebugOptions, DebugOptions>(getBundle().getBundleContext(),
                        DebugOptions.class, null);
                mDebugOptionsTracker.open();
            }
            // The tracker stays open once created, and getService returns null while no
            // DebugOptions service is registered.
            return mDebugOptionsTracker.getService();
        }
    }
}
