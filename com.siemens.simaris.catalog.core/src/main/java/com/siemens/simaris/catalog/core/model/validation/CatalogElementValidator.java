/*
 * Declares what a catalog element validator must offer: validate() for the whole element, plus one
 * boolean check for each feature, taking the value proposed for it.
 */
package com.siemens.simaris.catalog.core.model.validation;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;

import org.eclipse.emf.common.util.EList;

/**
 * A validator interface for {@link com.siemens.simaris.catalog.core.model.CatalogElement}.
 */
public interface CatalogElementValidator {
	boolean validate();

	boolean validateChildren(EList<CatalogElement> value);
	boolean validateName(String value);
	boolean validateLName(String value);
	boolean validateProperties(EList<CatalogProperty> value);

	/**
	 * The visible check takes a primitive boolean, so it never receives null.
	 */
	boolean validateVisible(boolean value);
	boolean validateId(String value);
	boolean validateResults(EList<CatalogResult> value);
}
