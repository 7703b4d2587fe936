/*
 * Gives a name and a localized name, either for the default locale or for a given locale.
 */
package com.siemens.simaris.catalog.core.model;

import java.util.Locale;

public interface Localizable
{
	public String getName();

	public String getLName();

	public String getLName(Locale aLocale);
}
