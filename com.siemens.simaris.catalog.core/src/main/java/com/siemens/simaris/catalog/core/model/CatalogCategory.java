/*
 * Category model object with a fixed name and a settable localized name.
 */
package com.siemens.simaris.catalog.core.model;

import org.eclipse.emf.ecore.EObject;

public interface CatalogCategory extends EObject, Localizable
{
	@Override
	String getName();

	@Override
	String getLName();

	void setLName(String lName);

}
