package com.siemens.simaris.core.app.impl;

import com.siemens.simaris.core.app.ApplicationOptions;

import java.util.Comparator;

/**
 * Scoped application options.
 *
 */
public class ScopedApplicationOptions extends ApplicationOptionsImpl implements Comparable<ScopedApplicationOptions> {

	/**
	 * Declaration order is the comparison order, so LICENSE sorts before INSTALL for the same
	 * scope.
	 */
	public enum Origin {
		LICENSE,
		INSTALL,
	}

	// ==================================================================================================
	// ========================================= VARIABLES ==============================================
	// ==================================================================================================

	/** Origin, not {@code null} (not checked) */
	private final Origin mOrigin;

	/** Scope, not {@code null} (not checked) */
	private final String mScope;

	/** Alternative source of options, not {@code null} (not checked) */
	private final ApplicationOptions mApplicationOptions;

	// ==================================================================================================
	// ===================================== ScopedApplicationOptions ===================================
	// ==================================================================================================

	/**
	 * Constructor.
	 *
	 * @param pOrigin origin, not {@code null} (not checked)
	 * @param pScope scope, not {@code null} (not checked)
	 * @param pApplicationOptions alternative source of options, not {@code null}
	 */
	public ScopedApplicationOptions(Origin pOrigin, String pScope, ApplicationOptions pApplicationOptions) {
		super();

		mOrigin = pOrigin;
		mScope = pScope;
		mApplicationOptions = pApplicationOptions;
	}

	//

	/**
	 * Returns origin.
	 *
	 * @return origin, not {@code null} (not checked)
	 */
	public Origin getOrigin() {
		return mOrigin;
	}

	/**
	 * Returns scope.
	 *
	 * @return scope, not {@code null} (not checked)
	 */
	public String getScope() {
		return mScope;
	}

	//

	@Override
	public int compareTo(ScopedApplicationOptions pOther) {
		// Entries compare by scope first, then by origin, with nulls last. The wrapped options are
		// not compared, so two instances with the same scope and origin count as equal, and a
		// sorted set keeps only one of them.
		int compare = Comparator.<String>nullsLast(Comparator.naturalOrder()).compare(getScope(),  pOther.getScope());
		if (compare != 0) {
			return compare;
		}

		compare = Comparator.<Origin>nullsLast(Comparator.naturalOrder()).compare(getOrigin(), pOther.getOrigin());
		if (compare != 0) {
			return compare;
		}

		return 0;
	}

	@Override
	public String getString(String pKey, String pDefaultValue) {
		// Lookups, including the default, are handled entirely by the wrapped options.
		return mApplicationOptions.getString(pKey, pDefaultValue);
	}

	//

	@Override
	protected void paramString(StringBuilder pBuffer) {
		super.paramString(pBuffer);

		if (pBuffer.length() > 0) {
			pBuffer.append(", ");
		}
		pBuffer.append("origin=").append(mOrigin);
		pBuffer.append(", ");
		pBuffer.append("scope=").append(mScope);
		pBuffer.append(", ");
		pBuffer.append("appOpts=").append(mApplicationOptions);
	}

}
