package com.siemens.simaris.core.app.impl;

import com.siemens.simaris.core.app.ApplicationOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ApplicationOptions list implementation class.
 *
 */
public class ApplicationOptionsList<T extends ApplicationOptions> extends ApplicationOptionsImpl {

	// ==================================================================================================
	// ========================================= VARIABLES ==============================================
	// ==================================================================================================

	/** The application options list */
	private List<T> mAppOptsList;

	// ==================================================================================================
	// ======================================= ApplicationOptionsList ===================================
	// ==================================================================================================

	/**
	 * Constructor (for subclasses).
	 */
	protected ApplicationOptionsList () {
		// This leaves the list unset; the subclass must call one init method before getString is
		// used, or the loop there fails on null.
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param pAppOpts the application options, maybe {@code null} or empty
	 */
	@SafeVarargs
	public ApplicationOptionsList (T... pAppOpts) {
		super();

		init(pAppOpts);
	}

	/**
	 * Constructor.
	 *
	 * @param pAppOpts the application options, maybe {@code null} or empty
	 */
	public ApplicationOptionsList (Iterable<T> pAppOpts) {
		super();

		init(pAppOpts);
	}

	/**
	 * Initializes this instance from the given properties array.
	 *
	 * @param pAppOpts the application options, maybe {@code null} or empty
	 */
	@SafeVarargs
	protected final void init(T... pAppOpts) {
		// Each instance can be initialised only once; a second call throws.
		if (mAppOptsList != null) {
			throw new IllegalStateException("Already initialised!");
		}

		// Entries are copied at construction in their given order, and null entries are dropped.
		// Earlier entries take priority.
		if (pAppOpts != null) {
			mAppOptsList = new ArrayList<>();
			for (T appOpts : pAppOpts) {
				if (appOpts != null) {
					mAppOptsList.add(appOpts);
				}
			}
		}
		else {
			// A null argument gives an empty list, so every lookup returns the caller's default.
			mAppOptsList = Collections.emptyList();
		}
	}

	/**
	 * Initializes this instance from the given {@code Iterable}.
	 *
	 * @param pAppOpts the application options, maybe {@code null} or empty
	 */
	protected final void init(Iterable<T> pAppOpts) {
		if (mAppOptsList != null) {
			throw new IllegalStateException("Already initialised!");
		}

		if (pAppOpts != null) {
			// The Iterable is walked only once; later changes to it are not seen.
			mAppOptsList = new ArrayList<>();
	    	for (T appOpts : pAppOpts) {
	    		if (appOpts != null) {
	    			mAppOptsList.add(appOpts);
	    		}
	    	}
		}
		else {
			mAppOptsList = Collections.emptyList();
		}
	}

	//

	@Override
	public String getString(String pKey, String pDefaultValue) {
		// The first source with a non-null value wins, so later entries only supply keys that
		// earlier ones lack.
		for (T appOpts : mAppOptsList) {
			String value = appOpts.getString(pKey, null);
			if (value != null) {
				return value;
			}
		}

		return pDefaultValue;
	}

	//

	@Override
	protected void paramString(StringBuilder pBuffer) {
		super.paramString(pBuffer);

		if (pBuffer.length() > 0) {
			pBuffer.append(", ");
		}
		pBuffer.append("appOpts=").append(mAppOptsList);
	}
}
