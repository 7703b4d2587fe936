/*
 * Registers "false" as the default for the ENABLE_AUTO_UPDATE key in this plug-in's default
 * preference scope, used when no other scope sets it.
 */
package com.siemens.simaris.design.update;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public class UpdatePreferenceInitializer extends AbstractPreferenceInitializer {

 public void initializeDefaultPreferences() {
  IEclipsePreferences defaults =
   new DefaultScope().getNode(UpdateActivator.PLUGIN_ID);
  defaults.put("ENABLE_AUTO_UPDATE", "false"); //$NON-NLS-1$ //$NON-NLS-2$
 }

}
