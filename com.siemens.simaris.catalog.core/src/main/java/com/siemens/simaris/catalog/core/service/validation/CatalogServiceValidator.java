/*
 * Declares boolean checks for a catalog service: a whole-object check, plus checks on a given
 * description or settings value.
 */
package com.siemens.simaris.catalog.core.service.validation;

import com.siemens.simaris.catalog.core.service.CatalogServiceDescription;
import com.siemens.simaris.catalog.core.service.CatalogSettings;

public interface CatalogServiceValidator {
	/**
	 * Takes no argument, so an implementation checks its own state.
	 */
	boolean validate();

	boolean validateServiceDescription(CatalogServiceDescription value);

	boolean validateSettings(CatalogSettings value);

	boolean validateServiceDescription2(CatalogServiceDescription value);

}
