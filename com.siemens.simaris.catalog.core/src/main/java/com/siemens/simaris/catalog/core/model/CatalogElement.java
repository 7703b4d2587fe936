/*
 * Node of the catalog tree with an id, a parent, its owning model, child elements, properties and
 * results, plus a visibility flag and a settable localized name.
 */
package com.siemens.simaris.catalog.core.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface CatalogElement extends EObject, Localizable
{
	String getId();

	CatalogElement getParent();

	CatalogModel getModel();

	EList<CatalogElement> getChildren();

	EList<CatalogProperty> getProperties();

	EList<CatalogResult> getResults();

	boolean isVisible();

	void setVisible(boolean aVlaue);

	@Override
	String getName();

	@Override
	String getLName();

	void setLName(String aValue);
}
