/*
 * Root of a catalog, holding its root elements and filters, with a lookup of an element by id and
 * a settable localized name.
 */
package com.siemens.simaris.catalog.core.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface CatalogModel extends EObject
{
	EList<CatalogElement> getRootElements();

	EList<CatalogFilter> getFilters();

	CatalogElement getElement(String anElementId);

	String getName();

	String getLName();

	void setLName(String aValue);
}
