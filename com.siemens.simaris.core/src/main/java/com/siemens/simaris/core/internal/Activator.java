package com.siemens.simaris.core.internal;

import com.siemens.simaris.core.ref.ReferenceQueueThread;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator (singleton).
 */
public final class Activator extends Plugin {

    /** The plug-in ID. */
    public static final String ID_PLUGIN = "com.siemens.simaris.core";

    /** The one and only instance. */
    private static Activator sSingleton;

    /** Local reference queue thread. */
    private ReferenceQueueThread mReferenceQueueThread;

    /**
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext pContext) throws Exception {
        super.start(pContext);
        // The singleton is published only after super.start succeeds. getDefault returns null
        // before start and after stop.
        sSingleton = this;
    }

    /**
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext pContext) throws Exception {
        if (mReferenceQueueThread != null) {
            // The lazily started thread is interrupted and dropped. A later
            // getReferenceQueueThread call then creates a fresh one.
            mReferenceQueueThread.interrupt();
            mReferenceQueueThread = null;
        }
        sSingleton = null;
        super.stop(pContext);
    }

    /**
     * Get the instance.
     * 
     * @return The instance.
     */
    public static Activator getDefault() {
        return sSingleton;
    }

    /**
     * Return a reference queue thread (or <code>null</code>).
     * 
     * @return A reference queue thread (or <code>null</code>).
     */
    public ReferenceQueueThread getReferenceQueueThread() {
        // The thread exists only while the policy flag is set. Otherwise callers get null and must
        // cope with it.
        if (!Policy.DEBUG__USE_REFERENCE_QUEUE_THREAD) {
            return null;
        }
        // Locking on the class makes concurrent callers create and start at most one thread.
        synchronized (ReferenceQueueThread.class) {
            if (mReferenceQueueThread == null) {
                mReferenceQueueThread = new ReferenceQueueThread("RQT(" + Activator.ID_PLUGIN + ")");
                mReferenceQueueThread.start();
            }
            return mReferenceQueueThread;
        }
    }
}
