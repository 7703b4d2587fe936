/*
 * Declares boolean checks for catalog settings, including a given applied flag.
 */
package com.siemens.simaris.catalog.core.service.validation;

public interface CatalogSettingsValidator {
	boolean validate();

	boolean validateApplied(boolean value);
}
