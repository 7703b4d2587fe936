/*
 * Declares what a catalog property validator must offer: validate() plus one boolean check for
 * each feature.
 */
package com.siemens.simaris.catalog.core.model.validation;

import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;

/**
 * A validator interface for {@link com.siemens.simaris.catalog.core.model.CatalogProperty}.
 */
public interface CatalogPropertyValidator {
	boolean validate();

	boolean validateVisible(boolean value);
	boolean validateEditable(boolean value);
	/**
	 * Takes a CatalogPropertyValue object, not a string.
	 */
	boolean validateValue(CatalogPropertyValue value);
	boolean validateName(String value);
	boolean validateLName(String value);
}
