/*
 * Implements the auto-update policy on top of an OSGi preferences node, by default the
 * instance-scope node of the update core plug-in. Setters write straight into that node and flush
 * it at once through syncPrefs. Getters read through the platform preferences service by the
 * node's name, so an unset instance value falls back to other scopes, such as the defaults written
 * by the preference initializer, and to false when no scope has one. The configured flag is stored
 * inverted.
 */
package com.siemens.simaris.update.core.auto;

import com.siemens.simaris.update.core.UpdateCore;
import com.siemens.simaris.update.core.UpdatePreferenceConstants;
import com.siemens.simaris.update.core.internal.Activator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class PreferencesAutoUpdatePolicy implements AutoUpdatePolicy {

   private final Preferences mPreferences;

   public PreferencesAutoUpdatePolicy() {
      this(InstanceScope.INSTANCE.getNode(UpdateCore.ID_PLUGIN));
   }

   public PreferencesAutoUpdatePolicy(Preferences preferences) {
      if (preferences == null) {
         throw new IllegalArgumentException("Preferences must not be null!");
      }
      mPreferences = preferences;
   }

   public Preferences getPreferences() {
      return mPreferences;
   }

   @Override
   public boolean isConfigured() {
      IPreferencesService prefService = Platform.getPreferencesService();
      // The stored key holds the inverse: a default of true reads as not configured, and once
      // setConfigured(true) writes false this returns true; with no value in any scope, the
      // fallback false reads as configured.
      return !prefService.getBoolean(mPreferences.name(),
                                     UpdatePreferenceConstants.CONFIGURE_AUTO_UPDATE,
                                     false,
                                     null);
   }

   @Override
   public void setConfigured(boolean pConfigured) {
      mPreferences.putBoolean(UpdatePreferenceConstants.CONFIGURE_AUTO_UPDATE,
                              !pConfigured);
      syncPrefs();
   }

   @Override
   public boolean isEnabled() {
      IPreferencesService prefService = Platform.getPreferencesService();
      return prefService.getBoolean(mPreferences.name(),
                                    UpdatePreferenceConstants.ENABLE_AUTO_UPDATE,
                                    false,
                                    null);
   }

   @Override
   public void setEnabled(boolean pEnabled) {
      mPreferences.putBoolean(UpdatePreferenceConstants.ENABLE_AUTO_UPDATE, pEnabled);
      syncPrefs();
   }

   @Override
   public boolean isAutoDownload() {
      IPreferencesService prefService = Platform.getPreferencesService();
      return prefService.getBoolean(mPreferences.name(),
                                    UpdatePreferenceConstants.ENABLE_AUTO_DOWNLOAD,
                                    false,
                                    null);
   }

   @Override
   public void setAutoDownload(boolean pAutoDownload) {
      mPreferences.putBoolean(UpdatePreferenceConstants.ENABLE_AUTO_DOWNLOAD,
                              pAutoDownload);
      syncPrefs();
   }

   /**
    * A flush failure is only logged, so callers of the setters never see it; the logging needs the
    * Activator to be started.
    */
   private void syncPrefs() {
      try {
         mPreferences.flush();
      }
      catch (BackingStoreException ex) {
         Status status = new Status(IStatus.ERROR,
                                    UpdateCore.ID_PLUGIN,
                                    "Failed to flush preferences!",
                                    ex);
         Activator.getDefault().getLog().log(status);
      }
   }

}
