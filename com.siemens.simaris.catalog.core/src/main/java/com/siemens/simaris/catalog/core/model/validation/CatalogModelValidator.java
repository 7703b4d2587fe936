/*
 * Declares what a catalog model validator must offer: validate() for the whole model, plus one
 * boolean check for each feature.
 */
package com.siemens.simaris.catalog.core.model.validation;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogFilter;

import org.eclipse.emf.common.util.EList;

/**
 * A validator interface for {@link com.siemens.simaris.catalog.core.model.CatalogModel}.
 */
public interface CatalogModelValidator {
	boolean validate();

	boolean validateRootElements(EList<CatalogElement> value);
	boolean validateFilters(EList<CatalogFilter> value);
	/**
	 * Changed elements are checked as a list of id strings, not as element objects.
	 */
	boolean validateChangedElementIds(EList<String> value);
	boolean validateName(String value);
	boolean validateLName(String value);
	/**
	 * Takes a single element, unlike the list checks above.
	 */
	boolean validateSelectedElement(CatalogElement value);
}
