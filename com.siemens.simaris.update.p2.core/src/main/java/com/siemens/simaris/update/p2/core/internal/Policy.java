package com.siemens.simaris.update.p2.core.internal;

import com.siemens.simaris.eclipse.policy.AbstractPolicy;

import org.eclipse.osgi.service.debug.DebugOptions;

/**
 * Bundle policy implementation
 * 
 */
public final class Policy extends AbstractPolicy {

    // The singleton within this bundle
    public static final Policy INSTANCE = new Policy();

    // The debug flag.
    public static boolean DEBUG = false;

    /**
     * A private constructor, it avoids instantiation of this class.
     */
    private Policy() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.eclipse.policy.AbstractPolicy#handleOptionsChanged(org.eclipse.osgi.service.debug.DebugOptions)
     */
    protected void handleOptionsChanged(final DebugOptions pOptions) {
        // The base class handles the options first; the local flag is derived afterwards.
        super.handleOptionsChanged(pOptions);

        // The option key is the bundle symbolic name plus "/debug". It defaults to false when the
        // option is absent.
        DEBUG = pOptions.getBooleanOption(getBundleSymbolicName() + "/debug", false);
    }
}
