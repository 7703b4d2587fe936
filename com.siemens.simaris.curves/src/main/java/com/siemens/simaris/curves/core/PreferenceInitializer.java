/*
 * Seeds the default scope with the JVM's default language, the country "DE" and color mode, which
 * stored user values override.
 */
package com.siemens.simaris.curves.core;

import java.util.Locale;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Initializes default preferences.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer
{

	@Override
	public void initializeDefaultPreferences()
	{
		// The node name matches the qualifier PreferenceManager uses, so these defaults apply to
		// its store.
		final IEclipsePreferences node = new DefaultScope().getNode("com.siemens.simaris.curves");
		node.put(PreferenceConstants.LANGUAGE, Locale.getDefault().getLanguage());
		node.put(PreferenceConstants.COUNTRY, "DE");
		node.put(PreferenceConstants.COLOR_MODE, PreferenceConstants.COLOR_MODE_COLOR);
	}
}
