/*
 * Holds localized strings: the static block has NLS load the messages bundle and fill each public
 * static String field from the key of the same name.
 */
package com.siemens.simaris.catalog.core.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.siemens.simaris.catalog.core.internal.messages";

	public static String CatalogCategories_search;

	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
