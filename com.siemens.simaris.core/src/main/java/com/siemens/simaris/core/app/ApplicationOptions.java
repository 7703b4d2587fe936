package com.siemens.simaris.core.app;

/**
 * Application options.
 *
 */
public interface ApplicationOptions {

	/**
	 * Returns option of the given name.
	 *
	 * @param pKey key of property, not {@code null} (not checked)
	 * @param pDefaultValue default (if null) return value
	 * @return value of the given option, maybe {@code null}
	 */
	boolean getBoolean(String pKey, boolean pDefaultValue);

	/**
	 * Returns option of the given name.
	 *
	 * @param pKey key of property, not {@code null} (not checked)
	 * @param pDefaultValue default (if null) return value, maybe {@code null}
	 * @return value of the given option, maybe {@code null}
	 */
	Boolean getBoolean(String pKey, Boolean pDefaultValue);

	/**
	 * Returns option of the given name.
	 *
	 * @param pKey key of property, not {@code null} (not checked)
	 * @param pDefaultValue default (if null) return value, maybe {@code null}
	 * @return value of the given option, maybe {@code null}
	 */
	int getInteger(String pKey, int pDefaultValue);

	/**
	 * Returns option of the given name.
	 *
	 * @param pKey key of property, not {@code null} (not checked)
	 * @param pDefaultValue default (if null) return value, maybe {@code null}
	 * @return value of the given option, maybe {@code null}
	 */
	Integer getInteger(String pKey, Integer pDefaultValue);

	/**
	 * Returns option of the given name.
	 *
	 * @param pKey key of property, not {@code null} (not checked)
	 * @param pDefaultValue default (if null) return value, maybe {@code null}
	 * @return value of the given option, maybe {@code null}
	 */
	double getDouble(String pKey, double pDefaultValue);

	/**
	 * Returns option of the given name.
	 *
	 * @param pKey key of property, not {@code null} (not checked)
	 * @param pDefaultValue default (if null) return value, maybe {@code null}
	 * @return value of the given option, maybe {@code null}
	 */
	Double getDouble(String pKey, Double pDefaultValue);

	/**
	 * Returns option of the given name.
	 *
	 * @param pKey key of property, not {@code null} (not checked)
	 * @param pDefaultValue default (if null) return value, maybe {@code null}
	 * @return value of the given option, maybe {@code null}
	 */
	String getString(String pKey, String pDefaultValue);

}
