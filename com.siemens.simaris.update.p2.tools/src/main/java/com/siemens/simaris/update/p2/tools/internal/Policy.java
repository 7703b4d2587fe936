package com.siemens.simaris.update.p2.tools.internal;

import com.siemens.simaris.eclipse.policy.AbstractPolicy;

import org.eclipse.osgi.service.debug.DebugOptions;

/**
 * Singleton policy for this bundle; the constructor is private, so INSTANCE is the only instance.
 */
public final class Policy extends AbstractPolicy {
	// Class attributes -------------------------------------------------------
	public static final Policy INSTANCE = new Policy();

	/** Debug flag. */
	public static boolean DEBUG = false;
	// Constructors -----------------------------------------------------------
	private Policy() {
		super();
	}
	// Methods ----------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation reads the custom defined debug flag.
	 * </p>
	 * @param pOptions
	 *            the current options.
	 */
	@Override
	protected void handleOptionsChanged(final DebugOptions pOptions) {
		// Let the base class handle the changed options before reading the bundle's own flag.
		super.handleOptionsChanged(pOptions);
		// The key is the bundle symbolic name plus "/debug". DEBUG stays false when the option is
		// not set.
		DEBUG = pOptions.getBooleanOption(getBundleSymbolicName() + "/debug",
				false);
	}
}
