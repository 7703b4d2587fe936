/*
 * Base for option sources that only implement getString. Each typed getter reads the raw string
 * with a null default and then converts it, so the subclass's getString is the only lookup path.
 * toString wraps the output of the paramString hook in the simple class name.
 */
package com.siemens.simaris.core.app.impl;

import com.siemens.simaris.core.app.ApplicationOptions;
import com.siemens.simaris.core.util.NumberConverter;

/**
 * ApplicationOptions implementation class.
 *
 */
public abstract class ApplicationOptionsImpl implements ApplicationOptions {

	// ==================================================================================================
	// ========================================= VARIABLES ==============================================
	// ==================================================================================================

	/** Number converter */
	private final NumberConverter mNumberConverter = NumberConverter.ENGLISH;

	// ==================================================================================================
	// ====================================== ApplicationOptionsImpl ====================================
	// ==================================================================================================

	/**
	 * Constructor.
	 */
	protected ApplicationOptionsImpl() {
		super();
	}

	@Override
	public boolean getBoolean(String pKey, boolean pDefaultValue) {
		// A null default here tells an absent key apart from a present one, so only an absent key
		// falls back to pDefaultValue.
		String sval = getString(pKey, null);
		if (sval == null) {
			return pDefaultValue;
		}
		// A present value is trimmed and parsed, so " TRUE " gives true, but "yes" gives false
		// rather than the default.
		return Boolean.parseBoolean(sval.trim());
	}

	@Override
	public Boolean getBoolean(String pKey, Boolean pDefaultValue) {
		String sval = getString(pKey, null);
		if (sval == null) {
			return pDefaultValue;
		}
		return Boolean.valueOf(sval.trim());
	}

	@Override
	public int getInteger(String pKey, int pDefaultValue) {
		// The raw string, which is null for an absent key, goes to the English number converter
		// together with the caller's default.
		return mNumberConverter.convert(getString(pKey, null), pDefaultValue);
	}

	@Override
	public Integer getInteger(String pKey, Integer pDefaultValue) {
		return mNumberConverter.convert(getString(pKey, null), pDefaultValue);
	}

	@Override
	public double getDouble(String pKey, double pDefaultValue) {
		return mNumberConverter.convert(getString(pKey, null), pDefaultValue);
	}

	@Override
	public Double getDouble(String pKey, Double pDefaultValue) {
		return mNumberConverter.convert(getString(pKey, null), pDefaultValue);
	}

	//

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		paramString(sb);

		// For example a PropertiesApplicationOptions built from a URL with 3 keys prints as
		// "PropertiesApplicationOptions(source=<url>, #props=3)".
		return new StringBuilder(getClass().getSimpleName()).append("(").append(sb.toString()).append(")").toString();
	}

	/**
	 * Empty hook. Overrides call super first and add ", " before their fields when the buffer
	 * already has text.
	 */
	protected void paramString(StringBuilder pBuffer) {
	}

}
