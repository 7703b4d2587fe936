package com.siemens.simaris.core.validation.all;

import com.siemens.simaris.core.validation.Validator;

/**
 * {@link Number} validator interface.
 */
public interface INumberValidator extends Validator {
	/**
	 * Set value.
	 */
	public abstract void setValue(Number pValue);
	
	/**
	 * Get value.
	 * @return value which was set by {@link #setValue(Number)}
	 */
	public abstract Number getValue();
}
