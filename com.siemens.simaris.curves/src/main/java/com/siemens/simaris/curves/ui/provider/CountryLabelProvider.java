package com.siemens.simaris.curves.ui.provider;

import java.util.Locale;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Shows a country code (e.g. "DE") as the country's name in the language of the default locale.
 */
public class CountryLabelProvider extends LabelProvider {

	@Override
	public String getText(Object pElement) {
		return pElement == null ? "" : new Locale("", pElement.toString()).getDisplayCountry(); //$NON-NLS-1$
	}
}
