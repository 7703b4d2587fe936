package com.siemens.simaris.catalog.core.model.validation;

/**
 * A validator interface for {@link com.siemens.simaris.catalog.core.model.Localizable}.
 */
public interface LocalizableValidator {
	/**
	 * This is the only check here; each other validator declares its own Name and LName checks.
	 */
	boolean validate();

}
