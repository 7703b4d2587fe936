/*
 * A localizable property value that reports whether it is assigned, assignable and valid.
 */
package com.siemens.simaris.catalog.core.model;

public interface CatalogPropertyValue extends Localizable
{
	boolean isAssigned();

	boolean isAssignable();

	boolean isValid();
}
