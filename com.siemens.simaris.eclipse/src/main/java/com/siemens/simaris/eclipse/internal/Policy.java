/*
 * Holds one shared policy for its bundle; the inherited constructor registers a debug-options
 * listener whose callback refreshes the static DEBUG flag.
 */
package com.siemens.simaris.eclipse.internal;

import com.siemens.simaris.eclipse.policy.AbstractPolicy;

import org.eclipse.osgi.service.debug.DebugOptions;

/**
 * Internal Policy
 */
public final class Policy extends AbstractPolicy {

	/**
	 * The instance.
	 */
	public static final Policy INSTANCE = new Policy();

	/** Debug mode. */
	public static boolean DEBUG;

	private Policy() {
		super();
	}

	@Override
	protected void handleOptionsChanged(DebugOptions pOptions) {
		super.handleOptionsChanged(pOptions);

		// Reads the option named after the bundle plus "/debug", defaulting to false when unset.
		DEBUG = pOptions.getBooleanOption(getBundleSymbolicName() + "/debug", false); //$NON-NLS-1$
	}
}
