/*
 * Declares what a catalog filter validator must offer: validate() for the whole filter, plus one
 * boolean check for each feature, taking the value proposed for it.
 */
package com.siemens.simaris.catalog.core.model.validation;

import com.siemens.simaris.catalog.core.model.CatalogProperty;

import org.eclipse.emf.common.util.EList;

/**
 * A validator interface for {@link com.siemens.simaris.catalog.core.model.CatalogFilter}.
 */
public interface CatalogFilterValidator {
	boolean validate();

	boolean validateApplied(boolean value);
	boolean validateProperties(EList<CatalogProperty> value);

	boolean validateName(String value);
	boolean validateLName(String value);
}
