package com.siemens.simaris.catalog.core.model.validation;

/**
 * A validator interface for {@link com.siemens.simaris.catalog.core.model.CatalogCategory}.
 */
public interface CatalogCategoryValidator {
	boolean validate();

	/**
	 * Name and LName are declared here directly, since this interface does not extend
	 * LocalizableValidator.
	 */
	boolean validateName(String value);
	boolean validateLName(String value);
}
