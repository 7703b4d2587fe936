/*
 * Localizable result that exposes its properties by key, where ORDER_NUMBER and DESCRIPTION are
 * the key constants declared here.
 */
package com.siemens.simaris.catalog.core.model;

import java.util.Map;

public interface CatalogResult extends Localizable
{
	String KEY__ORDER_NUMBER = "ORDER_NUMBER";
	String KEY__DESCRIPTION = "DESCRIPTION";

	Map<String, CatalogProperty> getProperties();

	boolean isValid();
}
