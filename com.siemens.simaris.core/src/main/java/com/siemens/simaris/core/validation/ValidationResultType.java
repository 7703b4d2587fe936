package com.siemens.simaris.core.validation;

/**
 * Result type for validation of a value.
 */
public enum ValidationResultType {
	/**
	 * Warning, data does not meet optional requirements.
	 */
	WARNING,
	
	/**
	 * Error, data does not meet mandatory requirements.
	 */
	ERROR
}
