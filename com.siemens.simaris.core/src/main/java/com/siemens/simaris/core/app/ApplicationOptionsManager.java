package com.siemens.simaris.core.app;

/**
 * Application options manager.
 *
 */
public interface ApplicationOptionsManager {

	/**
	 * Returns the global application options.
	 *
	 * @return {@code ApplicationOptions}, not {@code null} (not checked)
	 */
    ApplicationOptions getApplicationOptions();

	/**
	 * Returns the application options based on the given scope and using the global application options as fallback.
	 *
	 * @param pScope the scope, maybe {@code null}
	 * @return the application options based on the given scope and using the global application options as fallback,
	 *         not {@code null} (not checked)
	 */
	ApplicationOptions getApplicationOptions(String pScope);

	/**
	 * Returns the application options based on the given scope using tbe given alternative default as fallback.
	 *
	 * @param pScope the scope, maybe {@code null}
	 * @param pDefault the default options of the same category, maybe {@code null}
	 * @return the application options based on the given scope using tbe given alternative default as fallback,
	 *         not {@code null} (not checked)
	 */
	ApplicationOptions getApplicationOptions(String pScope, ApplicationOptions pDefault);

}
