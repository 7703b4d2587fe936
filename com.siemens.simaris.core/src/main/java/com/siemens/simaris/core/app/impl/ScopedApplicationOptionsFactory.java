package com.siemens.simaris.core.app.impl;

/**
 * Scoped application options factory.
 * <p>
 * A factory creates zero, one or more instances {@code ScopedApplicationOptions} for one or more different scopes.
 */
public interface ScopedApplicationOptionsFactory {

	/** Property {@code scope} */
	String PROP__SCOPE = "scope";

	/**
	 * Creates scoped application options.
	 *
	 * @return scoped application options, maybe {@code null} or empty
	 */
	Iterable<ScopedApplicationOptions> create();

}
