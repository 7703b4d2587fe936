package com.siemens.simaris.core.validation;

/**
 * Validator interface.
 */
public interface Validator {
	/**
	 * Perform validation. 
	 * @return validation result or null if valid.
	 */
	public abstract ValidationResult validate();
}
