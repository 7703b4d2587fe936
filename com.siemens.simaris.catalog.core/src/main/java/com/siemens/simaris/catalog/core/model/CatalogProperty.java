/*
 * A keyed catalog property of one of the listed types, belonging to a category. It carries visible
 * and editable flags, a current value set either from a value object or from a string, and the
 * domain of values it can take.
 */
package com.siemens.simaris.catalog.core.model;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public interface CatalogProperty extends EObject, Localizable
{
	public enum PropertyTypes
	{
		OPERATOR,
		STRING,
		INTEGER,
		DOUBLE,
		BOOLEAN;
		
	}
	
	PropertyTypes getType();

	CatalogCategory getCategory();

	boolean isVisible();

	void setVisible(boolean aVlaue);

	boolean isEditable();

	void setEditable(boolean aVlaue);

	String getKey();

	@Override
	String getName();

	CatalogPropertyValue getValue();

	void setValue(CatalogPropertyValue aValue);

	List<CatalogPropertyValue> getValueDomain();

	void setValue(String aValue);

	@Override
	String getLName();

	void setLName(String aValue);
}
