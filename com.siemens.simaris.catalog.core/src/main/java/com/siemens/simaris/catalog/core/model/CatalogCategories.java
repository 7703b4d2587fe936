/*
 * Supplies one shared SEARCH category, whose display name comes from Messages when this class is
 * first used.
 */
package com.siemens.simaris.catalog.core.model;

import com.siemens.simaris.catalog.core.internal.Messages;
import com.siemens.simaris.catalog.core.model.impl.CatalogCategoryImpl;

public class CatalogCategories
{
	public static final CatalogCategory SEARCH = new CatalogCategoryImpl("SEARCH",
		Messages.CatalogCategories_search);
}
