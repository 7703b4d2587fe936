/*
 * Named filter over catalog properties within one category, with an applied flag and a settable
 * localized name.
 */
package com.siemens.simaris.catalog.core.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface CatalogFilter extends EObject, Localizable
{
	boolean isApplied();

	void setApplied(boolean aVlaue);

	CatalogCategory getCategory();

	EList<CatalogProperty> getProperties();

	@Override
	String getName();

	@Override
	String getLName();

	void setLName(String aValue);
}
